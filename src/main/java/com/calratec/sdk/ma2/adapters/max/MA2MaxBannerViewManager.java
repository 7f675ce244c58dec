/*
 * Keeps one process-wide pool of MAX banner views and hands them out in rotation once the pool
 * holds bannerCount views, returning null until then. setKeyWord applies a keyword to the views
 * already registered and keeps it. addMaxAdView applies the kept keyword to every view when the
 * pool reaches bannerCount, then clears it.
 */
package com.calratec.sdk.ma2.adapters.max;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;

import codec.StringUtil;

public final class MA2MaxBannerViewManager {
    public static MA2MaxBannerViewManager sharedInstance = new MA2MaxBannerViewManager();
    @Nullable
    public Object keyWord;
    /**
     * The number of views needed before any is handed out, and the point where the rotation wraps;
     * it defaults to 2.
     */
    public short bannerCount = 2;
    public short currentIndex = 0;
    public ArrayList<MaxAdView> adViews = new ArrayList<>();

    public static MA2MaxBannerViewManager getInstance() {
        return sharedInstance;
    }

    public void addMaxAdView(@NonNull MaxAdView maxAdView) {
        this.adViews.add(maxAdView);
        // Example with bannerCount 2: the first add only stores the view, and the second applies a
        // pending keyword to both views and clears it.
        if (this.adViews.size() < this.bannerCount || this.keyWord == null) {
            return;
        }
        for (MaxAdView adView : this.adViews) {
            adView.setLocalExtraParameter(StringUtil.decode(""), this.keyWord);
        }
        this.keyWord = null;
    }

    // Hands out the banner views in turn once enough of them are registered
    @Nullable
    public MaxAdView getMaxAdView() {
        if (this.adViews.size() >= this.bannerCount) {
            // With bannerCount 2, successive calls return the views at index 0, 1, 0 and so on, so
            // only the first bannerCount views are ever returned.
            if (this.currentIndex >= this.bannerCount) {
                this.currentIndex = 0;
            }
            MaxAdView maxAdView = this.adViews.get(this.currentIndex);
            this.currentIndex++;
            return maxAdView;
        }
        return null;
    }

    public void setBannerCount(short count) {
        this.bannerCount = count;
    }

    public void setKeyWord(@Nullable Object keyWord) {
        // A null keyword is ignored, so it cannot clear one that is already pending.
        if (keyWord == null) {
            return;
        }
        this.keyWord = keyWord;
        for (MaxAdView adView : this.adViews) {
            adView.setLocalExtraParameter(StringUtil.decode(""), this.keyWord);
        }
    }
}
