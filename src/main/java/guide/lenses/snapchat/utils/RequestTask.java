/*
 * Downloads one text document in the background and publishes it through a static field that any
 * other code can read. The constructor builds a single-thread executor and a Runnable that calls
 * load. execute submits that Runnable and keeps its Future, so cancel can interrupt it. load picks
 * the endpoint from the sub_app integer resource, reads the whole response into result, and then
 * clears the running flag. Because result is static, every instance writes the same value, and the
 * download that finishes last wins.
 */
package guide.lenses.snapchat.utils;

import android.content.Context;
import android.net.Uri;

import com.inappertising.ads.utils.Close;
import com.inappertising.ads.utils.StreamUtils;

import guide.lenses.snapchat.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RequestTask {
    private final Runnable longRunningTask;
    private final ExecutorService threadPoolExecutor;
    /**
     * Static and volatile, so a value written on the executor thread is visible to any reader. It
     * stays null until a download succeeds, and a failed download leaves the previous value in
     * place.
     */
    public static volatile String result;
    private final Context context;
    // Handle for the Future tracking task execution
    private Future longRunningTaskFuture;
    /**
     * Set only inside load, so it is true while a download runs, not while a submitted task is
     * still waiting in the queue.
     */
    private volatile boolean isStarted = false;

    public RequestTask(Context context) {
        this.context = context;
        // One thread per instance: a second submission runs after the first finishes, never
        // alongside it.
        this.threadPoolExecutor = Executors.newSingleThreadExecutor();
        this.longRunningTask = new Runnable() {
            @Override
            public void run() {
                load();
            }
        };
    }

    public void cancel() {
        // longRunningTaskFuture is null until execute has stored it, which may be after the task
        // has finished.
        if (longRunningTaskFuture != null)
            longRunningTaskFuture.cancel(true);
        isStarted = false;
    }

    /**
     * Cancels a download that has reached load before queueing the next one, so repeated calls
     * restart the work rather than stacking it.
     */
    public void execute() {
        if (isStarted)
            this.cancel();

        // Store the Future representing the task, in case we want to cancel it
        // later
        this.longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
    }

    protected void load() {
        isStarted = true;
        Uri.Builder builder;
        InputStream is = null;
        // Values 1 and 2 each select a fixed JSON file; any other value selects the app-wall
        // endpoint, which gets ?type=app&incent=false added by the two appendQueryParameter calls.
        switch (context.getResources().getInteger(R.integer.sub_app)){
            case 1:
                builder = Uri.parse("http://games.adserver.example/cb2/minecraft.json").buildUpon();
                break;
            case 2:
                builder = Uri.parse("http://games.adserver.example/cb2/gta.json").buildUpon();
                break;
            default:
                builder = Uri.parse("http://appwall.adserver.example:1628/appwall").buildUpon();
                builder.appendQueryParameter("type", "app");
                builder.appendQueryParameter("incent", "false");
        }
        // A failure while opening or reading is only printed; the finally block closes the stream
        // whether or not reading finished.
        try {
            is = new URL(builder.build().toString()).openStream();
            result = StreamUtils.streamToString(is);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            Close.safeClose(is);
        }
        isStarted = false;
        cancel();
    }
}
