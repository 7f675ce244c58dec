/*
 * Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    final String appKey;
    final Context context;

    private AdRegistration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context;
    }

    /** Registers the app key; bids are asked for under the last one registered. */
    public static AdRegistration getInstance(String appKey, Context context) {
        instance = new AdRegistration(appKey, context);
        return instance;
    }

    static AdRegistration current() {
        return instance;
    }

    public static void enableLogging(boolean enabled) {
    }

    public static void enableTesting(boolean enabled) {
    }

    public static void useGeoLocation(boolean enabled) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }
}
