/*
 * Reacts to a package being added or installed by checking two JSON maps in SharedPrefs, a regular
 * one and a promo one, each keyed by package name. When the new package's entry is true, the entry
 * is set to false and an install event is sent through ModernTracker with app-wall parameters. The
 * two checks run in separate try blocks, so a failure in one does not skip the other.
 */
package guide.lenses.snapchat.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.inappertising.ads.tracking.ModernTracker;

import guide.lenses.snapchat.analytics.AnalyticsHelper;
import guide.lenses.snapchat.sharedpreferences.SharedPrefs;

import org.json.JSONObject;

public class AppInstallingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) ||
                intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL)) {
            SharedPrefs sharedPrefs = new SharedPrefs(context);
            try {
                // Data string has the form "package:<name>"
                String packageName = intent.getDataString().split(":", -1)[1];
                JSONObject data = new JSONObject(sharedPrefs.getPackages4Install());
                // getBoolean throws when the package has no entry or a non-boolean value, and the
                // empty catch turns that into "no event".
                if (data.getBoolean(packageName)) {
                    // Cleared before sending, so a repeat broadcast for the same package sends
                    // nothing unless the entry is set true again.
                    sharedPrefs.setPackages4Install(packageName, false);
                    ModernTracker.getInstance(context).sendEvent(ModernTracker.TrackEvent.INSTALL, AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception e) {
            }

            // The package name is parsed again here so the promo check still runs if the first
            // block threw.
            try {
                String packageName = intent.getDataString().split(":", -1)[1];
                JSONObject data = new JSONObject(sharedPrefs.getPackages4InstallPromo());
                if (data.getBoolean(packageName)) {
                    sharedPrefs.setPackages4InstallPromo(packageName, false);
                    ModernTracker.getInstance(context).sendEvent("PROMO_INSTALL", AnalyticsHelper.constructParamsAppWall(context));
                }
            } catch (Exception e) {
            }
        }
    }
}
