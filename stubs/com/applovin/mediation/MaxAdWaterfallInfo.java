/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.applovin.mediation;

import java.util.List;

public final class MaxAdWaterfallInfo {
    private final List<MaxNetworkResponseInfo> networkResponses;
    private final long latencyMillis;

    public MaxAdWaterfallInfo(List<MaxNetworkResponseInfo> networkResponses, long latencyMillis) {
        this.networkResponses = networkResponses;
        this.latencyMillis = latencyMillis;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return networkResponses;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    /** No A/B test runs here. */
    public String getTestName() {
        return null;
    }
}
