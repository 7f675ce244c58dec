/*
 * Drives one AppLovin MAX rewarded ad held in static fields and maps its callbacks onto the
 * adapter's AdListener. loadAd gets the ad through MaxRewardedAd.getInstance and installs a
 * listener bound to this adapter. It then resets the stored MaxAd and MaxError, passes any pending
 * keyword for this request only, and starts loading. Shown is reported when the video starts
 * rather than on MAX's display callback, and the reward is forwarded without its amount or type.
 * show adds the creative id from the last successful load to the custom data.
 */
package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ResultCallback;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.a_2;

import org.json.JSONObject;

import callbacks.AdListener;

import codec.StringUtil;

public final class MA2MaxAdapterRewardVideo extends MA2MaxAdapter {
    /**
     * Shared by every instance of this adapter; it stays null until a load runs with a non-empty
     * id.
     */
    public static MaxRewardedAd rewardedAd;
    /**
     * The starting empty value never matches a non-empty id, so the first mode 6 load always
     * fetches an ad.
     */
    public static String lastAdUnitId = "";

    public MA2MaxAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo adapterInfo, @NonNull AdListener adListener) {
        super(activity, adapterInfo, adListener);
    }

    @Override
    public boolean isReady() {
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        }
        return false;
    }

    @Override
    public final void loadAd() {
        JSONObject jSONObject;
        // In mode 6 the ad is fetched again whenever the unit id changes
        if (6 == a_2.getManT()) {
            String id = this.adapterInfo.id;
            // An absent or empty id ends the load with code -9999 reported to the listener, and no
            // MAX call is made.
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
            // No destroy happens here: getInstance is called for the new unit id and the field
            // takes what it returns, while a repeated id keeps the current object.
            if (lastAdUnitId == null || !this.adapterInfo.id.contentEquals(lastAdUnitId)) {
                rewardedAd = MaxRewardedAd.getInstance(this.adapterInfo.id, this.activityRef.get());
                lastAdUnitId = this.adapterInfo.id;
            }
        } else if (rewardedAd == null) {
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
            rewardedAd = MaxRewardedAd.getInstance(this.adapterInfo.id, this.activityRef.get());
        }
        // Set again on each load so callbacks go to the most recently loading adapter, not to an
        // earlier one.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public final void onAdClicked(MaxAd maxAd) {
                listener.onAdClicked(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                MA2MaxAdapterRewardVideo.this.maxError = maxError;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), maxError.getCode());
                    jSONObject.put(StringUtil.decode(""), maxError.getMessage());
                } catch (Exception unused) {
                }
                listener.onAdShowFailed(MA2MaxAdapterRewardVideo.this, jSONObject.toString());
            }

            // Display is not forwarded from here; onAdShown comes from onRewardedVideoStarted
            // instead.
            @Override
            public final void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public final void onAdHidden(MaxAd maxAd) {
                listener.onAdClosed(MA2MaxAdapterRewardVideo.this);
            }

            @Override
            public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
                // Clears the stored ad so show adds no creative id, and reports the MAX code and
                // message as JSON; if a put throws, that key is dropped.
                MA2MaxAdapterRewardVideo.this.maxAd = null;
                MA2MaxAdapterRewardVideo.this.maxError = maxError;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), maxError.getCode());
                    jSONObject.put(StringUtil.decode(""), maxError.getMessage());
                } catch (Exception unused) {
                }
                listener.onAdLoadFailed(MA2MaxAdapterRewardVideo.this, jSONObject.toString());
            }

            @Override
            public final void onAdLoaded(MaxAd maxAd) {
                // The stored MaxAd is what show later reads the creative id from.
                MA2MaxAdapterRewardVideo.this.maxAd = maxAd;
                listener.onAdLoaded(MA2MaxAdapterRewardVideo.this);
            }

            // Completion is not forwarded; the listener learns of success only through onRewarded.
            @Override
            public final void onRewardedVideoCompleted(MaxAd maxAd) {
            }

            @Override
            public final void onRewardedVideoStarted(MaxAd maxAd) {
                listener.onAdShown(MA2MaxAdapterRewardVideo.this);
            }

            // The MaxReward is discarded, so onRewarded carries no amount or label.
            @Override
            public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                listener.onRewarded();
            }
        });
        // Resetting before the request means a failure or success seen afterwards belongs to this
        // load.
        this.maxAd = null;
        this.maxError = null;
        // The keyword reaches only this request, because it is cleared whether or not it was set.
        if (this.keyword != null) {
            rewardedAd.setLocalExtraParameter(StringUtil.decode(""), this.keyword);
        }
        this.keyword = null;
        rewardedAd.loadAd();
    }

    @Override
    public final void initialize(@NonNull ResultCallback resultCallback) {
        // Initialization does no work and reports success immediately.
        resultCallback.onResult(Boolean.TRUE);
    }

    @Override
    public void show() {
        if (rewardedAd != null) {
            String customData = this.customDataSource;
            // Without a loaded MaxAd or its creative id, the custom data is sent as it is.
            if (this.maxAd != null && this.maxAd.getCreativeId() != null) {
                customData = customData + StringUtil.decode("") + this.maxAd.getCreativeId();
            }
            rewardedAd.showAd("", a_2.gMxCsDai(customData));
            return;
        }
        // No ad object has been obtained yet, so show failure is reported immediately.
        this.listener.onAdShowFailed(this, StringUtil.decode(""));
    }
}
