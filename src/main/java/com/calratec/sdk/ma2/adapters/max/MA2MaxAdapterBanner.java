/*
 * Loads an AppLovin MAX banner into a MaxAdView and forwards its callbacks to the listener. When
 * a_2.getManT() returns 6 a new view is built on every load; otherwise a view is taken from
 * MA2MaxBannerViewManager and one is created and registered there only if none exists. Each load
 * sets custom data, installs a fresh listener, clears earlier results, hands any pending keyword
 * to the view or the manager, and starts loading with auto-refresh stopped.
 */
package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.ResultCallback;
import com.facebook.m.t.s.a_2;

import org.json.JSONObject;

import callbacks.AdListener;

import codec.StringUtil;

public final class MA2MaxAdapterBanner extends MA2MaxAdapter {

    public MA2MaxAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdListener callback) {
        super(activity, adapterInfo, callback);
    }

    /**
     * Returned by getBannerView; null until loadAd assigns it or if the ID check fails first.
     */
    public MaxAdView adView = null;

    @Nullable
    @Override
    public View getBannerView(){
        return adView;
    }

    @Override
    public final void loadAd() {

        if (6 == a_2.getManT()) {
            // The ID check runs before a view is created; here it applies on every load.
            if(null == adapterInfo.id || adapterInfo.id.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringUtil.decode(""), -9999);
                    jsonObject.put(StringUtil.decode(""), StringUtil.decode(""));
                } catch (Exception ignored){}
                listener.onAdLoadFailed(this, jsonObject.toString());
                return;
            }
            adView = new MaxAdView(adapterInfo.id, activityRef.get());
            adView.setExtraParameter(StringUtil.decode(""),StringUtil.decode(""));
            // Auto-refresh is stopped so each new ad comes only from an explicit loadAd.
            adView.stopAutoRefresh();
            adView.setExtraParameter(StringUtil.decode(""),StringUtil.decode(""));
        } else {
            adView = MA2MaxBannerViewManager.getInstance().getMaxAdView();
            if (null == adView) {
                // In the shared path the ID is checked only when no view exists yet, so a reused
                // view loads even with an empty ID.
                if(null == adapterInfo.id || adapterInfo.id.isEmpty()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringUtil.decode(""), -9999);
                        jsonObject.put(StringUtil.decode(""), StringUtil.decode(""));
                    } catch (Exception ignored){}
                    listener.onAdLoadFailed(this, jsonObject.toString());
                    return;
                }
                adView = new MaxAdView(adapterInfo.id, activityRef.get());
                adView.setExtraParameter(StringUtil.decode(""),StringUtil.decode(""));
                adView.stopAutoRefresh();
                adView.setExtraParameter(StringUtil.decode(""),StringUtil.decode(""));
                // Registering the view lets later adapter instances reuse it instead of building
                // another.
                MA2MaxBannerViewManager.getInstance().addMaxAdView(adView);
            }
        }


        adView.setCustomData(a_2.gMxCsDai(customDataSource));

        // Replacing the listener on a shared view means only the most recent adapter receives its
        // callbacks.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public final void onAdLoaded(MaxAd ad) {
                maxAd = ad;
                listener.onAdLoaded(MA2MaxAdapterBanner.this);
            }

            @Override
            public final void onAdLoadFailed(String adUnitId, MaxError error) {
                // Clearing maxAd makes the base getters fall back to this error.
                maxAd = null;
                maxError = error;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringUtil.decode(""), error.getCode());
                    jsonObject.put(StringUtil.decode(""),error.getMessage());
                } catch (Exception ignored){}
                listener.onAdLoadFailed(MA2MaxAdapterBanner.this, jsonObject.toString());

            }

            @Override
            public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A display failure records the error but keeps maxAd, so getters still prefer the
                // loaded ad.
                maxError = error;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringUtil.decode(""), error.getCode());
                    jsonObject.put(StringUtil.decode(""),error.getMessage());
                } catch (Exception ignored){}
                listener.onAdShowFailed(MA2MaxAdapterBanner.this, jsonObject.toString());
            }

            @Override
            public final void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public final void onAdClicked(MaxAd ad) {
                listener.onAdClicked(MA2MaxAdapterBanner.this);
            }

            @Override
            public final void onAdHidden(MaxAd ad) {
                listener.onAdClosed(MA2MaxAdapterBanner.this);
            }

            @Override
            public final void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public final void onAdExpanded(MaxAd ad) {

            }
        });

        // Results are cleared after the listener is set but before loadAd, so nothing from a
        // previous load survives into this one.
        maxError = null;
        maxAd = null;

        // The keyword goes to the view directly or to the manager depending on the same mode as
        // view creation, and is nulled so it is used once.
        if(null != keyword) {
            if (6 == a_2.getManT()) {
                adView.setLocalExtraParameter(StringUtil.decode(""), keyword);
            } else {
                MA2MaxBannerViewManager.getInstance().setKeyWord(keyword);
            }
        }
        keyword = null;
        adView.loadAd();
    }

    @Override
    public final void initialize(@NonNull ResultCallback callback) {
        // No SDK setup is done here, so initialization always succeeds.
        callback.onResult(true);
    }


    @Override
    public void destroyBannerView() {}
}
