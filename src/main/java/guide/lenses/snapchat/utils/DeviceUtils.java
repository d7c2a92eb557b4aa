/*
 * Builds ad request parameters from string resources for the app key, affiliate id, publisher id,
 * market and created date. The two methods fill the builder the same way and differ only in
 * placement key, "r_game" versus "ir_game". Both request a scale-to-fit SMART_BANNER size. Each
 * call creates a fresh builder, so the returned objects are independent.
 */
package guide.lenses.snapchat.utils;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.AdSize;

import guide.lenses.snapchat.R;

public class DeviceUtils {

    public static AdParameters getAdParams(Context context) {
        AdParametersBuilder paramsBuilder = new AdParametersBuilder();
        paramsBuilder.setAppKey(context.getString(R.string.app_key));
        paramsBuilder.setAffId(context.getString(R.string.aff_id));
        // The placement key is the one hard-coded identifier; every other identifier is read from
        // resources.
        paramsBuilder.setPlacementKey("r_game");
        paramsBuilder.setPublisherId(context.getString(R.string.user_id));
        paramsBuilder.setMarket(context.getString(R.string.market));
        paramsBuilder.setCreatedDate(context.getString(R.string.created_date));
        paramsBuilder.setScaleToFit(true);
        paramsBuilder.setSize(AdSize.SMART_BANNER);
        return paramsBuilder.build();
    }

    public static AdParameters getAdFullscreenParams(Context context) {
        AdParametersBuilder paramsBuilder = new AdParametersBuilder();
        paramsBuilder.setAppKey(context.getString(R.string.app_key));
        paramsBuilder.setAffId(context.getString(R.string.aff_id));
        // This placement key is the only difference from getAdParams; the size stays SMART_BANNER
        // here as well.
        paramsBuilder.setPlacementKey("ir_game");
        paramsBuilder.setPublisherId(context.getString(R.string.user_id));
        paramsBuilder.setMarket(context.getString(R.string.market));
        paramsBuilder.setCreatedDate(context.getString(R.string.created_date));
        paramsBuilder.setScaleToFit(true);
        paramsBuilder.setSize(AdSize.SMART_BANNER);
        return paramsBuilder.build();
    }
}
