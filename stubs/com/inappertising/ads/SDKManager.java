/*
 * Stand-in for the ad and tracking SDK (com.inappertising.ads), which is not served: an ad
 * service is not rebuilt, so this holds only the members the app calls.
 */
package com.inappertising.ads;

import android.app.Activity;
import android.widget.Toast;

import com.inappertising.ads.ad.models.InterstitialAd;

/** Every preload is answered at once with a ready ad; showing one is a short toast. */
public class SDKManager {
    private static final SDKManager instance = new SDKManager();

    public static SDKManager get() {
        return instance;
    }

    public void preloadFullscreenAd(Activity activity) {
        InterstitialAd ad = new InterstitialAd();
        Interstitial.current.listener.onAdLoaded(ad);
        Interstitial.current.listener.onAdReady(ad);
    }

    public void showFullscreenAd(Activity activity) {
        Toast.makeText(activity, "Ad", Toast.LENGTH_SHORT).show();
    }
}
