package com.duapps.ad.banner;

/** Where the banner page's close button sits. */
public enum BannerCloseStyle {
    STYLE_TOP,
    STYLE_BOTTOM
}
