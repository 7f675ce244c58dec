package com.calratec.sdk.ma2.adapters.max;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;
import java.util.Iterator;

import codec.StringUtil;

public final class MA2MaxBannerViewManager {
    public static MA2MaxBannerViewManager sharedInstance = new MA2MaxBannerViewManager();
    @Nullable
    public Object keyWord;
    public short bannerCount = 2;
    public short currentIndex = 0;
    public ArrayList<MaxAdView> adViews = new ArrayList<>();

    public static MA2MaxBannerViewManager getInstance() {
        return sharedInstance;
    }

    public void addMaxAdView(@NonNull MaxAdView maxAdView) {
        this.adViews.add(maxAdView);
        if (this.adViews.size() < this.bannerCount || this.keyWord == null) {
            return;
        }
        Iterator<MaxAdView> it = this.adViews.iterator();
        while (it.hasNext()) {
            it.next().setLocalExtraParameter(StringUtil.decode(""), this.keyWord);
        }
        this.keyWord = null;
    }

    // Hands out the banner views in turn once enough of them are registered
    @Nullable
    public MaxAdView getMaxAdView() {
        if (this.adViews.size() >= this.bannerCount) {
            short s = this.currentIndex;
            if (s >= this.bannerCount) {
                s = 0;
            }
            this.currentIndex = s;
            MaxAdView maxAdView = this.adViews.get(s);
            this.currentIndex = (short) (this.currentIndex + 1);
            return maxAdView;
        }
        return null;
    }

    public void setBannerCount(short s) {
        this.bannerCount = s;
    }

    public void setKeyWord(@Nullable Object obj) {
        if (obj == null) {
            return;
        }
        this.keyWord = obj;
        Iterator<MaxAdView> it = this.adViews.iterator();
        while (it.hasNext()) {
            it.next().setLocalExtraParameter(StringUtil.decode(""), this.keyWord);
        }
    }
}
