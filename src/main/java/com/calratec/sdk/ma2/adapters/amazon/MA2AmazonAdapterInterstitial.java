/*
 * Requests an Amazon interstitial bid for the configured slot ID and reports the result to the
 * AdListener. A class-wide needLoad flag decides between a network request and a replay from
 * static fields. The first non-null success turns the flag off and stores the price, and also the
 * response object when getManT() returns 6. From then on every interstitial instance restores
 * those values and reports loaded without contacting the SDK. initialize registers the app ID and
 * configures test mode, geolocation, MRAID and the MAX network info, and must succeed before
 * loading.
 */
package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ResultCallback;
import com.calratec.sdk.utils.LogUtil;

import org.json.JSONObject;

import callbacks.AdListener;

import codec.StringUtil;

/**
 * @ des 亚马逊-插屏广告适配器
 */
public final class MA2AmazonAdapterInterstitial extends MA2AmazonAdapter {

    /**
     * Static and shared across interstitial instances; written in onSuccess only when getManT()
     * returns 6, and cleared by a null response.
     */
    public static Object cachedResponse;
    /**
     * True until the first non-null response arrives; while false, loadAd goes straight to the
     * cached branch.
     */
    public static boolean needLoad = true;
    @Nullable
    public static String cachedKeyWordPrice = "";

    public MA2AmazonAdapterInterstitial(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo info, @NonNull AdListener adListener) {
        super(activity, info, adListener);
    }

    @Override
    public final void loadAd() {
        if (needLoad) {
            // Null and empty slot IDs both go to the else branch, which reports failure code -9999
            // without a request.
            if (null != adapterInfo.id && !adapterInfo.id.isEmpty()) {
                DTBAdRequest adRequest = new DTBAdRequest();
                // The interstitial size takes only the slot ID; no width or height is passed,
                // unlike the banner.
                adRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(adapterInfo.id));
                adRequest.loadAd(new DTBAdCallback() {

                    @Override
                    public final void onFailure(@NonNull AdError adError) {
                        LogUtil.logDebug(StringUtil.decode("") + adError.getMessage());
                        JSONObject jSONObject = new JSONObject();
                        try {
                            // The enum ordinal of the SDK error code is reported next to the
                            // message; a JSON put exception is ignored so the failure is still
                            // delivered.
                            jSONObject.put(StringUtil.decode(""), adError.getCode().ordinal());
                            jSONObject.put(StringUtil.decode(""), adError.getMessage());
                        } catch (Exception ignored) {
                        }
                        listener.onAdLoadFailed(MA2AmazonAdapterInterstitial.this, jSONObject.toString());
                    }

                    @Override
                    public final void onSuccess(DTBAdResponse dtbAdResponse) {
                        // A null response is reported as loaded, with keyWord and both static
                        // caches reset; needLoad keeps its value, so another request follows.
                        if (null != dtbAdResponse) {
                            // Flipped before price extraction, so even a response with no readable
                            // price ends network loading.
                            needLoad = false;
                            keyWord = dtbAdResponse;
                            if (6 == com.facebook.m.t.s.a_2.getManT()) {
                                cachedResponse = dtbAdResponse;
                            }
                            extractKeyWordPrice(dtbAdResponse);
                            // Read through the getter, so an instance without a price stores an
                            // empty string, not null.
                            cachedKeyWordPrice = MA2AmazonAdapterInterstitial.this.getKeyWordPrice();
                        } else {
                            keyWord = null;
                            cachedResponse = null;
                            cachedKeyWordPrice = null;
                        }
                        listener.onAdLoaded(MA2AmazonAdapterInterstitial.this);
                    }
                });
            } else {
                // Synchronous failure: onAdLoadFailed fires before loadAd returns, unlike the
                // callback paths.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), -9999);
                    jSONObject.put(StringUtil.decode(""), StringUtil.decode(""));
                } catch (Exception ignored) {
                }
                listener.onAdLoadFailed(this, jSONObject.toString());
            }
        } else {
            // Already loaded once: reuse the cached bid instead of requesting again
            if (6 == com.facebook.m.t.s.a_2.getManT()) {
                // Example: with getManT() returning 6 the stored response object becomes this
                // instance's keyWord; otherwise keyWord keeps this instance's current value.
                keyWord = cachedResponse;
            }
            // A null cached price, left by an earlier null response, changes nothing here because
            // the setter ignores null.
            setKeyWordPrice(cachedKeyWordPrice);
            listener.onAdLoaded(this);
        }
    }

    @Override
    public final void initialize(@NonNull ResultCallback callback) {
        if (null != adapterInfo.info) {
            try {
                // A missing or non-String value for the decoded key ends in false, through the
                // null check or the catch block.
                String appID = (String) adapterInfo.info.get(StringUtil.decode(""));
                if (null == appID || appID.isEmpty()) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                // Uses the application context from the activity reference; a null reference
                // throws and is reported as false.
                AdRegistration.getInstance(appID, activityRef.get().getApplicationContext());
                // Logging and testing are turned on together or off together with isOpenTestMode.
                AdRegistration.enableLogging(isOpenTestMode);
                AdRegistration.enableTesting(isOpenTestMode);
                AdRegistration.useGeoLocation(true);
                AdRegistration.setMRAIDSupportedVersions(new String[]{StringUtil.decode(""), StringUtil.decode(""), StringUtil.decode("")});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                callback.onResult(Boolean.TRUE);
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringUtil.decode(""), e.getMessage());
                callback.onResult(false);
            }
        } else {
            // No adapter info means no app ID, so the callback gets false.
            callback.onResult(false);
        }
    }
}
