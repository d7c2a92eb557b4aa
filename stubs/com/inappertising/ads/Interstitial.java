/*
 * Stand-in for the ad and tracking SDK (com.inappertising.ads), which is not served: an ad
 * service is not rebuilt, so this holds only the members the app calls.
 */
package com.inappertising.ads;

import android.content.Context;

import com.inappertising.ads.ad.AdParameters;
import com.inappertising.ads.ad.models.InterstitialAd;

/** The last interstitial asked for; SDKManager answers its listener. */
public class Interstitial {
    static Interstitial current;
    InterstitialListener listener;

    public static Interstitial get(Context context, AdParameters params) {
        current = new Interstitial();
        return current;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public enum ErrorCode {
        NO_FILL
    }

    public interface InterstitialListener {
        void onAdLoaded(InterstitialAd interstitialAd);

        void onAdLoadFailed(ErrorCode errorCode);

        void onAdReady(InterstitialAd interstitialAd);

        void onAdReadyFailed(ErrorCode errorCode);

        void onAdClick(InterstitialAd interstitialAd);

        void onDismiss(InterstitialAd interstitialAd);
    }
}
