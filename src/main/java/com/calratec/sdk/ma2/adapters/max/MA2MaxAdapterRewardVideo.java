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
    public static MaxRewardedAd rewardedAd;
    public static String lastAdUnitId = "";

    public MA2MaxAdapterRewardVideo(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo mA2AdapterInfo, @NonNull AdListener adListener) {
        super(activity, mA2AdapterInfo, adListener);
    }

    public static AdListener getListener(MA2MaxAdapterRewardVideo mA2MaxAdapterRewardVideo) {
        return mA2MaxAdapterRewardVideo.listener;
    }

    @Override
    public boolean isReady() {
        MaxRewardedAd maxRewardedAd = rewardedAd;
        if (maxRewardedAd != null) {
            return maxRewardedAd.isReady();
        }
        return false;
    }

    @Override
    public final void loadAd() {
        JSONObject jSONObject;
        // In mode 6 the ad is fetched again whenever the unit id changes
        if (6 == a_2.getManT()) {
            String id = this.adapterInfo.id;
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
            String str = lastAdUnitId;
            if (str == null || !this.adapterInfo.id.contentEquals(str)) {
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
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public final void onAdClicked(MaxAd maxAd) {
                MA2BaseAdapter mA2BaseAdapter = MA2MaxAdapterRewardVideo.this;
                MaxRewardedAd unused = MA2MaxAdapterRewardVideo.rewardedAd;
                mA2BaseAdapter.listener.onAdClicked(mA2BaseAdapter);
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
                MA2MaxAdapterRewardVideo.getListener(MA2MaxAdapterRewardVideo.this).onAdShowFailed(MA2MaxAdapterRewardVideo.this, jSONObject.toString());
            }

            @Override
            public final void onAdDisplayed(MaxAd maxAd) {
            }

            @Override
            public final void onAdHidden(MaxAd maxAd) {
                MA2BaseAdapter mA2BaseAdapter = MA2MaxAdapterRewardVideo.this;
                MaxRewardedAd unused = MA2MaxAdapterRewardVideo.rewardedAd;
                mA2BaseAdapter.listener.onAdClosed(mA2BaseAdapter);
            }

            @Override
            public final void onAdLoadFailed(String str, MaxError maxError) {
                AdListener callback;
                MA2BaseAdapter mA2BaseAdapter;
                MA2MaxAdapterRewardVideo.this.maxAd = null;
                MA2MaxAdapterRewardVideo.this.maxError = maxError;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(StringUtil.decode(""), maxError.getCode());
                    jSONObject.put(StringUtil.decode(""), maxError.getMessage());
                } catch (Exception unused) {
                }
                callback = MA2MaxAdapterRewardVideo.getCallback(MA2MaxAdapterRewardVideo.this);
                mA2BaseAdapter = MA2MaxAdapterRewardVideo.this;
                callback.onAdLoadFailed(mA2BaseAdapter, jSONObject.toString());
            }

            @Override
            public final void onAdLoaded(MaxAd maxAd) {
                MA2MaxAdapterRewardVideo.this.maxAd = maxAd;
                MA2BaseAdapter mA2BaseAdapter = MA2MaxAdapterRewardVideo.this;
                MaxRewardedAd unused = MA2MaxAdapterRewardVideo.rewardedAd;
                mA2BaseAdapter.listener.onAdLoaded(mA2BaseAdapter);
            }

            @Override
            public final void onRewardedVideoCompleted(MaxAd maxAd) {
            }

            @Override
            public final void onRewardedVideoStarted(MaxAd maxAd) {
                MA2BaseAdapter mA2BaseAdapter = MA2MaxAdapterRewardVideo.this;
                MaxRewardedAd unused = MA2MaxAdapterRewardVideo.rewardedAd;
                mA2BaseAdapter.listener.onAdShown(mA2BaseAdapter);
            }

            @Override
            public final void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                MA2BaseAdapter mA2BaseAdapter = MA2MaxAdapterRewardVideo.this;
                MaxRewardedAd unused = MA2MaxAdapterRewardVideo.rewardedAd;
                mA2BaseAdapter.listener.onRewarded();
            }
        });
        this.maxAd = null;
        this.maxError = null;
        Object obj = this.keyword;
        if (obj != null) {
            rewardedAd.setLocalExtraParameter(StringUtil.decode(""), obj);
        }
        this.keyword = null;
        rewardedAd.loadAd();
    }

    @Override
    public final void initialize(@NonNull ResultCallback resultCallback) {
        resultCallback.onResult(Boolean.TRUE);
    }

    @Override
    public void show() {
        if (rewardedAd != null) {
            String str = this.customDataSource;
            MaxAd maxAd = this.maxAd;
            if (maxAd != null && maxAd.getCreativeId() != null) {
                str = str + StringUtil.decode("") + this.maxAd.getCreativeId();
            }
            rewardedAd.showAd("", a_2.gMxCsDai(str));
            return;
        }
        this.listener.onAdShowFailed(this, StringUtil.decode(""));
    }

    public static AdListener getCallback(MA2MaxAdapterRewardVideo mA2MaxAdapterRewardVideo) {
        return mA2MaxAdapterRewardVideo.listener;
    }
}
