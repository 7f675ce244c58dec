/*
 * Requests an Amazon DTB video bid sized to the activity's orientation, reports the outcome to the
 * listener, and caches the first successful bid in static fields shared by every instance.
 * initialize must run first: it registers the app ID taken from adapterInfo.info with
 * AdRegistration and sets logging, testing, geolocation, MRAID and network info. loadAd reads
 * canRequest: while it is true a real request is sent, and once a non-null response clears it,
 * later loads replay cachedKeywordPrice, and cachedResponse when a_2.getManT() returns 6, without
 * touching the network.
 */
package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;
import android.content.res.Configuration;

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
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ResultCallback;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import org.json.JSONObject;

import callbacks.AdListener;

import codec.StringUtil;

public final class MA2AmazonAdapterRewardVideo extends MA2AmazonAdapter {
    /**
     * Starts true but is always overwritten in the constructor from the activity's orientation at
     * construction time.
     */
    public boolean portrait = true;

    // Cleared after the first successful bid; later loads reuse the cached response and price.
    public static boolean canRequest = true;
    @Nullable
    public static Object cachedResponse = null;
    @Nullable
    public static String cachedKeywordPrice = "";

    public MA2AmazonAdapterRewardVideo(@NonNull final Activity activity, @NonNull final MA2AdapterInfo adapterInfo, @NonNull final AdListener callback) {
        super(activity, adapterInfo, callback);
        // Any orientation other than portrait, including landscape or undefined, selects the
        // landscape video size.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
    }

    @Override
    public final void loadAd() {
        if (canRequest) {
            // A null or empty slot ID fails at once with code -9999 and sends no request, leaving
            // canRequest true.
            if (null != adapterInfo.id && !adapterInfo.id.isEmpty()) {
                final DTBAdRequest loader = new DTBAdRequest();
                if(portrait){
                  // Width by height is 320x480 in portrait and swapped to 480x320 otherwise.
                  loader.setSizes(new DTBAdSize.DTBVideo(320, 480, adapterInfo.id));
                } else {
                  loader.setSizes(new DTBAdSize.DTBVideo(480, 320, adapterInfo.id));
                }
                LogUtil.logDebug(StringUtil.decode("") + adapterInfo.id);

                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public final void onFailure(@NonNull final AdError adError) {
                        LogUtil.logDebug(StringUtil.decode("") + adError.getMessage());
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The code stored is the enum ordinal, so it depends on the
                            // declaration order of the error code enum.
                            jsonObject.put(StringUtil.decode(""), adError.getCode().ordinal());
                            jsonObject.put(StringUtil.decode(""), adError.getMessage());
                        } catch (Exception ignored) {
                        }
                        listener.onAdLoadFailed(MA2AmazonAdapterRewardVideo.this, jsonObject.toString());
                    }

                    @Override
                    public final void onSuccess(final DTBAdResponse adResponse) {
                        // A null response still reports loaded but clears the key word and caches;
                        // canRequest stays true, so the next load requests again.
                        if(null != adResponse) {
                            canRequest = false;
                            keyWord = adResponse;

                            // The response object is cached only when a_2.getManT() returns 6,
                            // while the price is cached in every success case.
                            if (6 == a_2.getManT()) {
                                cachedResponse = adResponse;
                            }
                            // extractKeyWordPrice runs before getKeyWordPrice is read, so the
                            // cached price comes from this response.
                            extractKeyWordPrice(adResponse);
                            cachedKeywordPrice = getKeyWordPrice();
                        } else {
                            keyWord = null;
                            cachedResponse = null;
                            cachedKeywordPrice = null;
                        }
                        listener.onAdLoaded(MA2AmazonAdapterRewardVideo.this);
                    }
                });
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringUtil.decode(""), -9999);
                    jsonObject.put(StringUtil.decode(""), StringUtil.decode(""));
                } catch (Exception ignored) {
                }
                listener.onAdLoadFailed(this, jsonObject.toString());
            }
        } else {
            // Replay path: the key word is restored only under the same condition used when
            // caching, otherwise this instance keeps its current keyWord; the listener is called
            // synchronously.
            if (6 == a_2.getManT()) {
                keyWord = cachedResponse;
            }
            setKeyWordPrice(cachedKeywordPrice);
            listener.onAdLoaded(this);
        }
    }

    @Override
    public final void initialize(@NonNull final ResultCallback callback) {
        // Missing info reports failure without touching AdRegistration.
        if (null != adapterInfo.info) {
            try {
                // A non-String value throws ClassCastException, which the catch below turns into a
                // false result.
                final String appID = (String) adapterInfo.info.get(StringUtil.decode(""));
                if (null == appID || appID.isEmpty()) {
                    callback.onResult(false);
                    return;
                }

                // If activityRef.get() returns null, the resulting exception is caught below and
                // reported as failure.
                AdRegistration.getInstance(appID, activityRef.get().getApplicationContext());
                // Logging and test mode both follow the same isOpenTestMode flag.
                AdRegistration.enableLogging(isOpenTestMode);
                AdRegistration.enableTesting(isOpenTestMode);
                AdRegistration.useGeoLocation(true);
                AdRegistration.setMRAIDSupportedVersions(new String[]{
                        StringUtil.decode(""), StringUtil.decode(""),  StringUtil.decode("")});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
                AdRegistration.setAdNetworkInfo(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
                callback.onResult(true);
            } catch (Exception e) {
                LogUtil.logErrorFormat(StringUtil.decode(""), e.getMessage());
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }
}
