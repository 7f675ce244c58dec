/*
 * Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/**
 * A banner that loads into itself. It reports the ad displayed once it is both loaded and in a
 * window (a display failure if it is not shown there), hidden when it leaves the window, and
 * clicked when it is clicked.
 */
public class MaxAdView extends FrameLayout {
    final String adUnitId;
    final Map<String, String> extraParameters = new HashMap<>();
    final Map<String, Object> localExtraParameters = new HashMap<>();
    String customData;
    boolean autoRefresh = true;
    private MaxAdViewAdListener listener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != ad) {
                    listener.onAdClicked(ad);
                }
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void loadAd() {
        MaxAdLoader.load(getContext(), adUnitId, new MaxAdLoader.Result() {
            @Override
            public void onLoaded(MaxAd loaded) {
                ad = loaded;
                removeAllViews();
                TextView content = new TextView(getContext());
                content.setText(loaded.getNetworkName());
                addView(content);
                listener.onAdLoaded(loaded);
                if (isAttachedToWindow()) {
                    display();
                }
            }

            @Override
            public void onFailed(MaxError error) {
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    private void display() {
        if (isShown()) {
            listener.onAdDisplayed(ad);
        } else {
            listener.onAdDisplayFailed(ad, new MaxError(-23, "The ad view is not shown", null));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != ad) {
            display();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != ad) {
            listener.onAdHidden(ad);
        }
    }
}
