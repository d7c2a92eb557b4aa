/*
 * Builds the string maps of analytics parameters that go with ad and app-wall requests, reading
 * fixed identifiers from the app's string resources. The two-argument constructParams reuses the
 * one-argument version and adds the ad placement. constructParamsAppWall repeats the same five
 * base keys and adds a request type.
 */
package guide.lenses.snapchat.analytics;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;

import guide.lenses.snapchat.R;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    /**
     * Starts from the base map built by the one-argument overload, then adds the placement key
     * from the ad parameters.
     */
    public static Map<String, String> constructParams(Context context, AdParameters adParams) {
        Map<String, String> result = constructParams(context);
        result.put("placement", adParams.getPlacementKey());
        return result;
    }

    public static Map<String, String> constructParams(Context context) {
        // A new HashMap is built on every call, so a caller can add or change keys without
        // affecting maps returned by other calls.
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        return analyticsParams;
    }

    public static Map<String, String> constructParamsAppWall(Context context) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("aff", context.getString(R.string.aff_id));
        analyticsParams.put("pub", context.getString(R.string.user_id));
        analyticsParams.put("app", context.getString(R.string.app_key));
        analyticsParams.put("market", context.getString(R.string.market));
        analyticsParams.put("created_date", context.getString(R.string.created_date));
        // The five base keys are written out again here rather than taken from constructParams, so
        // a key added there does not appear in app-wall maps.
        analyticsParams.put("request_type", "appwall");
        return analyticsParams;
    }
}
