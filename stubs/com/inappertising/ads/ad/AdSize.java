/*
 * Stand-in for the ad and tracking SDK (com.inappertising.ads), which is not served: an ad
 * service is not rebuilt, so this holds only the members the app calls.
 */
package com.inappertising.ads.ad;

public enum AdSize {
    SMART_BANNER
}
