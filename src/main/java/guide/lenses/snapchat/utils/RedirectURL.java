package guide.lenses.snapchat.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Resolves a URL by following HTTP redirects by hand on a background thread. The last Location
 * header seen ends up in resultUrl.
 */
public class RedirectURL {
    private String resultUrl = null;

    // Handle for the Future tracking task execution
    private Future longRunningTaskFuture;

    /**
     * Starts an asynchronous (background) task that takes a long time.
     *
     * @param context Context
     * @param strUrl  /url
     */
    public void exec(final Context context, final String strUrl) {
        // Create a ThreadPoolExecutor that the long-running asynchronous task
        // will execute on
        ExecutorService threadPoolExecutor = Executors
                .newSingleThreadExecutor();

        // Start and track the task
        // Create a Runnable, pass it to the Executor to be executed, and store
        // a Future to track its progress or cancel it in the future
        /**
         * The long-running task that will be executed in a background thread.
         * This task gets passed to an Executor
         */
        final Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con;

                // Seeded with the input, so getResultUrl returns the original URL when there is no
                // redirect or the first request fails.
                resultUrl = strUrl;

                try {
                    URL url = new URL(strUrl);
                    con = (HttpURLConnection) url.openConnection();
                    // Automatic following is turned off so that each Location header can be read
                    // and recorded. The loop below does the following itself.
                    con.setInstanceFollowRedirects(false);
                    con.connect();
                    int hops = 0;

                    // At most 20 redirects are followed, so a cycle of addresses ends too.
                    while (con != null
                            && con.getHeaderField("Location") != null && hops++ < 20) {

                        String rightUrl = con.getHeaderField("Location");
                        con.disconnect();

                        resultUrl = rightUrl;

                        if (!rightUrl.contains("market://")) {
                            URL correct_url = new URL(rightUrl);
                            con = (HttpURLConnection) correct_url
                                    .openConnection();
                            con.setInstanceFollowRedirects(false);
                            con.connect();
                        } else {
                            con = null;
                        }
                    }
                    if (con != null)
                        con.disconnect();

                } catch (Exception excep) {
                    // Any exception ends the walk, leaving resultUrl at the last address reached.
                    Log.getStackTraceString(excep);
                }

                // Execute on UI thread. Interact with views here
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Runs after the work is done. Context must be an Activity, or the cast
                        // throws ClassCastException on the worker thread.
                        longRunningTaskFuture.cancel(true);
                    }
                });
            }
        };

        // A new single-thread executor is created on every exec call, and shut down once its task
        // has run. Store the Future representing the task, in case we want to cancel it
        // later
        this.longRunningTaskFuture = threadPoolExecutor
                .submit(longRunningTask);
        threadPoolExecutor.shutdown();
    }

    /**
     * Set the result Url
     */

    public void setResultUrl(final String url) {
        this.resultUrl = url;
    }

    /**
     * @return Url
     */
    public String getResultUrl() {
        return resultUrl;
    }

    /**
     * Requires exec to have been called first, because until then longRunningTaskFuture is null.
     */
    public void destroyThread() {
        longRunningTaskFuture.cancel(true);
    }
}
