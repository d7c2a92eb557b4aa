/*
 * Fetches an RSS feed from a URL string off the UI thread, parses it into RSSEntry objects and
 * reports back through an IAsyncTask callback. doInBackground opens the stream and hands it to
 * RSSParser, storing any exception in a field instead of throwing it. AsyncTask then runs
 * onPostExecute on the UI thread, which reads that field to choose between delivering the parsed
 * list and signalling a connection problem.
 */
package guide.lenses.snapchat.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.inappertising.ads.utils.Close;

import guide.lenses.snapchat.interfaces.IAsyncTask;
import guide.lenses.snapchat.models.rss.RSSEntry;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.xml.sax.InputSource;

public class RssAsyncTask extends AsyncTask<Void, Void, List<RSSEntry>> {
    private RSSParser parser;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask runs the two calls in that
     * order.
     */
    private Exception exception = null;
    private URL url;
    private String urlStr;
    private IAsyncTask asyncTask;
    private Context context;

    public RssAsyncTask() {
    }

    public RssAsyncTask(String strUrl, IAsyncTask asyncTask, Context context) {
        this.urlStr = strUrl;
        this.asyncTask = asyncTask;
        this.context = context;
    }

    @Override
    protected List<RSSEntry> doInBackground(Void... params) {

        List<RSSEntry> items = null;
        InputStream is = null;

        try {
            parser = new RSSParser();
            url = new URL(urlStr);
            is = url.openStream();
            items = parser.parse(new InputSource(is));

        } catch (Exception e) {
            exception = e;
        } finally {
            Close.safeClose(is);
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<RSSEntry> item) {
        if (exception == null) {
            asyncTask.onLoadFinished(item);
        } else {
            asyncTask.onConnectionInternet();
        }
    }

}
