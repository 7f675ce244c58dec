/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/** What an interstitial and a rewarded ad share: load one ad, show it once. */
abstract class MaxFullscreenAd {
    final String adUnitId;
    final Activity activity;
    final Map<String, Object> localExtraParameters = new HashMap<>();
    MaxAdListener listener;
    MaxAd ad;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        MaxAdLoader.load(activity, adUnitId, new MaxAdLoader.Result() {
            @Override
            public void onLoaded(MaxAd loaded) {
                ad = loaded;
                listener.onAdLoaded(loaded);
            }

            @Override
            public void onFailed(MaxError error) {
                ad = null;
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    public boolean isReady() {
        return null != ad;
    }

    /** Shows the loaded ad once: displayed, then hidden; with none loaded, a display failure. */
    public void showAd(String placement, String customData) {
        final MaxAd shown = ad;
        ad = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null == shown) {
                    listener.onAdDisplayFailed(null, new MaxError(-24, "No ad is ready", null));
                    return;
                }
                listener.onAdDisplayed(shown);
                onShown(shown);
                listener.onAdHidden(shown);
            }
        });
    }

    void onShown(MaxAd shown) {
    }
}
