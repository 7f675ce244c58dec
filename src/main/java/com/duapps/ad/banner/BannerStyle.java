package com.duapps.ad.banner;

/** The banner page's background. */
public enum BannerStyle {
    STYLE_BLUE,
    STYLE_GREEN
}
