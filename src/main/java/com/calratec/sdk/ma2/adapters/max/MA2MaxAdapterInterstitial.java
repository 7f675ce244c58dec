/*
 * Drives one AppLovin MAX interstitial that every instance of this adapter shares through static
 * fields, and passes MAX callbacks on to the adapter's AdListener. loadAd chooses or builds the
 * shared MaxInterstitialAd and attaches a listener bound to this adapter. It then clears earlier
 * results, applies and clears any pending keyword, and starts the request. The listener stores the
 * latest MaxAd or MaxError on the adapter, and show reads that MaxAd to add the creative id to the
 * custom data. isReady asks only the shared ad, so its answer does not depend on which instance
 * loaded it.
 */
package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ResultCallback;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import org.json.JSONObject;

import callbacks.AdListener;

import codec.StringUtil;

public final class MA2MaxAdapterInterstitial extends MA2MaxAdapter {
    /**
     * Static, so all adapter instances reuse or replace the same ad object; it stays null until a
     * load runs with a non-empty id.
     */
    public static MaxInterstitialAd interstitialAd;
    /**
     * Unit id the shared ad was last built for in mode 6; it starts empty, so the first non-empty
     * id never matches and an ad is created.
     */
    public static String lastAdUnitId = "";

    public MA2MaxAdapterInterstitial(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo adapterInfo, @NonNull AdListener adListener) {
        super(activity, adapterInfo, adListener);
    }

    @Override
    public boolean isReady() {
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        }
        return false;
    }

    @Override
    public final void loadAd() {
        JSONObject jSONObject;
        // In mode 6 the ad is recreated whenever the unit id changes
        if (6 == a_2.getManT()) {
            String id = this.adapterInfo.id;
            // Without an id no ad can be built, so failure is reported with the fixed code -9999
            // and no MAX request is made.
            if (id == null || id.isEmpty()) {
                jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), -9999);
                    jSONObject.put(StringUtil.decode(""), StringUtil.decode(""));
                } catch (Exception unused) {
                }
                this.listener.onAdLoadFailed(this, jSONObject.toString());
                return;
            }
            LogUtil.logDebug(StringUtil.decode("") + this.adapterInfo.id);
            // Example: loading unit A and then unit B destroys A's ad and builds one for B, while
            // loading A twice in a row keeps the first object.
            if (lastAdUnitId == null || !this.adapterInfo.id.contentEquals(lastAdUnitId)) {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                }
                interstitialAd = new MaxInterstitialAd(this.adapterInfo.id, this.activityRef.get());
                lastAdUnitId = this.adapterInfo.id;
            }
        } else if (interstitialAd == null) {
            String id = this.adapterInfo.id;
            if (id == null || id.isEmpty()) {
                jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), -9999);
                    jSONObject.put(StringUtil.decode(""), StringUtil.decode(""));
                } catch (Exception unused2) {
                }
                this.listener.onAdLoadFailed(this, jSONObject.toString());
                return;
            }
            interstitialAd = new MaxInterstitialAd(this.adapterInfo.id, this.activityRef.get());
        }
        // The listener is replaced on every load, so the shared ad's callbacks reach the adapter
        // instance that loaded last.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public final void onAdClicked(MaxAd maxAd) {
                listener.onAdClicked(MA2MaxAdapterInterstitial.this);
            }

            @Override
            public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Stores the error on the adapter and sends its code and message as a JSON string;
                // if a put throws, it is swallowed and that key is left out.
                MA2MaxAdapterInterstitial.this.maxError = maxError;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), maxError.getCode());
                    jSONObject.put(StringUtil.decode(""), maxError.getMessage());
                } catch (Exception unused) {
                }
                listener.onAdShowFailed(MA2MaxAdapterInterstitial.this, jSONObject.toString());
            }

            @Override
            public final void onAdDisplayed(MaxAd maxAd) {
                listener.onAdShown(MA2MaxAdapterInterstitial.this);
            }

            @Override
            public final void onAdHidden(MaxAd maxAd) {
                listener.onAdClosed(MA2MaxAdapterInterstitial.this);
            }

            @Override
            public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
                // Clearing maxAd keeps show from appending a creative id left over from an earlier
                // load.
                MA2MaxAdapterInterstitial.this.maxAd = null;
                MA2MaxAdapterInterstitial.this.maxError = maxError;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), maxError.getCode());
                    jSONObject.put(StringUtil.decode(""), maxError.getMessage());
                } catch (Exception unused) {
                }
                listener.onAdLoadFailed(MA2MaxAdapterInterstitial.this, jSONObject.toString());
            }

            @Override
            public final void onAdLoaded(MaxAd maxAd) {
                MA2MaxAdapterInterstitial.this.maxAd = maxAd;
                listener.onAdLoaded(MA2MaxAdapterInterstitial.this);
            }
        });
        // Results of an earlier load are cleared before the new request, so maxAd and maxError
        // describe the request started below.
        this.maxAd = null;
        this.maxError = null;
        // The keyword is used by this load only; it is cleared either way, so a later load does
        // not set it again unless it is supplied anew.
        if (this.keyword != null) {
            interstitialAd.setLocalExtraParameter(StringUtil.decode(""), this.keyword);
        }
        this.keyword = null;
        interstitialAd.loadAd();
    }

    @Override
    public final void initialize(@NonNull ResultCallback resultCallback) {
        // No setup happens here; success is reported to the callback at once.
        resultCallback.onResult(Boolean.TRUE);
    }

    @Override
    public void show() {
        if (interstitialAd != null) {
            String customData = this.customDataSource;
            // The creative id is appended only when the last load succeeded and MAX gave one;
            // otherwise the custom data is passed unchanged.
            if (this.maxAd != null && this.maxAd.getCreativeId() != null) {
                customData = customData + StringUtil.decode("") + this.maxAd.getCreativeId();
            }
            interstitialAd.showAd("", a_2.gMxCsDai(customData));
            return;
        }
        // With no ad object there is nothing to display, so show failure is reported at once.
        this.listener.onAdShowFailed(this, StringUtil.decode(""));
    }
}
