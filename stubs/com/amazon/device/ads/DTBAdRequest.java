/*
 * Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Answers on the main looper: a bid for the sizes asked once an app key is registered and the
 * device is online, an AdError otherwise.
 */
public final class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void loadAd(final DTBAdCallback callback) {
        final AdRegistration registration = AdRegistration.current();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null == registration) {
                    callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "no app key registered"));
                } else if (!isOnline(registration.context)) {
                    callback.onFailure(new AdError(AdError.ErrorCode.NETWORK_ERROR, "no network"));
                } else {
                    callback.onSuccess(new DTBAdResponse(sizes));
                }
            }
        });
    }

    static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return null != info && info.isConnected();
    }
}
