/*
 * Stand-in for the ad and tracking SDK (com.inappertising.ads), which is not served: an ad
 * service is not rebuilt, so this holds only the members the app calls.
 */
package com.inappertising.ads.ad;

/** Takes every setting the app gives; only the placement key is kept, as only it is read. */
public class AdParametersBuilder {
    private String placementKey;

    public void setAppKey(String appKey) {
    }

    public void setAffId(String affId) {
    }

    public void setPlacementKey(String placementKey) {
        this.placementKey = placementKey;
    }

    public void setPublisherId(String publisherId) {
    }

    public void setMarket(String market) {
    }

    public void setCreatedDate(String createdDate) {
    }

    public void setScaleToFit(boolean scaleToFit) {
    }

    public void setSize(AdSize size) {
    }

    public AdParameters build() {
        return new AdParameters(placementKey);
    }
}
