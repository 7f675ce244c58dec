/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.applovin.mediation;

/** A loaded ad: the unit asked for, the network line that filled it, and its waterfall. */
public final class MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final String networkPlacement;
    private final MaxAdWaterfallInfo waterfall;

    public MaxAd(String adUnitId, String networkName, String networkPlacement, MaxAdWaterfallInfo waterfall) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.waterfall = waterfall;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return waterfall;
    }

    public String getCreativeId() {
        return "creative-" + networkPlacement;
    }

    public String getAdReviewCreativeId() {
        return "review-" + networkPlacement;
    }

    /** What one impression earns, in dollars. */
    public double getRevenue() {
        return 0.0015;
    }
}
