/*
 * Keeps one fullscreen interstitial preloaded and shows it on demand through static methods.
 * preloadFullscreenAd stores the context, registers the nested loader as the interstitial listener
 * and asks SDKManager to preload. The listener's onAdReady marks the ad as ready. showFullscreenAd
 * shows only when that flag is set and then starts the next preload. preloadFullscreenAd must run
 * first, with an Activity, because both paths cast the stored context to Activity.
 */
package guide.lenses.snapchat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.InterstitialAd;

public class SDKUtils {
    private static FullscreenLoader loader = new FullscreenLoader();
    private static Context mContext;

    private static class FullscreenLoader implements Interstitial.InterstitialListener {
        /**
         * Static, so all loaders share one flag. Each preload clears it, so after a show it stays
         * false until the next onAdReady.
         */
        private static boolean isReady = false;

        public boolean isReady() {
            return isReady;
        }

        public void preloadFullscreenAd() {
            isReady = false;
            Interstitial.get(mContext, DeviceUtils.getAdFullscreenParams(mContext)).setListener(this);
            SDKManager.get().preloadFullscreenAd((Activity) mContext);
        }

        public void showFullscreenAd() {
            if (isReady) {
                SDKManager.get().showFullscreenAd((Activity) mContext);
                preloadFullscreenAd();
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {

        }

        @Override
        public void onAdLoadFailed(Interstitial.ErrorCode errorCode) {

        }

        @Override
        public void onAdReady(InterstitialAd interstitialAd) {
            isReady = true;
        }

        @Override
        public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
            // Retries after 30000 ms, which is 30 seconds; new Handler() posts to the Looper of
            // the thread this callback runs on.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    preloadFullscreenAd();
                }
            }, 30000);
        }

        @Override
        public void onAdClick(InterstitialAd interstitialAd) {

        }

        @Override
        public void onDismiss(InterstitialAd interstitialAd) {

        }
    }


    public static void preloadFullscreenAd(Context context){
        mContext = context;
        loader.preloadFullscreenAd();
    }

    public static boolean isReady(){
        return loader.isReady();
    }

    public static void showFullscreenAd(){
        loader.showFullscreenAd();
    }
}
