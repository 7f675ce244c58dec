/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a unit's waterfall on the main looper: the first line never fills, the second fills while
 * the device is online. Without a network every line fails and the load fails.
 */
final class MaxAdLoader {
    static final int NO_FILL = 204;
    static final int NO_NETWORK = -1009;
    private static final String[] NETWORKS = {"No-fill network", "Filled network"};

    interface Result {
        void onLoaded(MaxAd ad);

        void onFailed(MaxError error);
    }

    private MaxAdLoader() {
    }

    static void load(final Context context, final String adUnitId, final Result result) {
        final long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                boolean online = null != info && info.isConnected();
                long latency = SystemClock.uptimeMillis() - start;
                List<MaxNetworkResponseInfo> lines = new ArrayList<>();
                String placement = null;
                // Unlike the AppLovin MAX SDK, which asks its servers and the mediated networks,
                // this stub builds the waterfall from connectivity alone, and every line shares
                // one latency. For unit "abc" the lines get the placement ids "abc-1" and "abc-2",
                // and an ad loaded online carries "abc-2".
                for (int i = 0; i < NETWORKS.length; i++) {
                    Bundle credentials = new Bundle();
                    credentials.putString("placement_id", adUnitId + "-" + (i + 1));
                    boolean loaded = online && i == NETWORKS.length - 1;
                    if (loaded) {
                        placement = credentials.getString("placement_id");
                    }
                    lines.add(new MaxNetworkResponseInfo(loaded ? AdLoadState.AD_LOADED : AdLoadState.FAILED_TO_LOAD,
                            new MaxMediatedNetworkInfo(NETWORKS[i]), credentials, latency,
                            loaded ? null : online ? new MaxError(NO_FILL, "No fill", null)
                                    : new MaxError(NO_NETWORK, "No network", null)));
                }
                MaxAdWaterfallInfo waterfall = new MaxAdWaterfallInfo(lines, latency);
                if (online) {
                    result.onLoaded(new MaxAd(adUnitId, NETWORKS[NETWORKS.length - 1], placement, waterfall));
                } else {
                    result.onFailed(new MaxError(NO_NETWORK, "No network", waterfall));
                }
            }
        });
    }
}
