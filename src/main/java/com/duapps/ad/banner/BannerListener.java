/*
 * What a banner reports: that it has loaded, or that loading failed, with the error text.
 */
package com.duapps.ad.banner;

public interface BannerListener {
    void onAdLoaded();

    void onError(String error);
}
