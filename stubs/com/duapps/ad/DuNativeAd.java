/*
 * Stand-in for the DU ad service's native ad (an ad service, not rebuilt here): only what the
 * banner view calls. fill() readies an ad for the slot at once, made from the slot id and a
 * running number; its icon URL names a file that is not there, so the icon fails to load.
 */
package com.duapps.ad;

import android.content.Context;
import android.view.View;

public class DuNativeAd {
    private static int filled = 0;
    private final Context context;
    private final int slotId;
    private final int adTypeId;
    private DuNativeAd cached;
    private DuClickCallback clickCallback;
    private String title;
    private String shortDesc;
    private String callToAction;
    private String iconUrl;

    public DuNativeAd(Context context, int slotId, int adTypeId) {
        this.context = context;
        this.slotId = slotId;
        this.adTypeId = adTypeId;
    }

    public synchronized void fill() {
        int number = ++filled;
        DuNativeAd ad = new DuNativeAd(context, slotId, adTypeId);
        ad.title = "Ad " + number + " for slot " + slotId;
        ad.shortDesc = "Ad " + number + " for slot " + slotId + " is a native ad of type " + adTypeId
                + " whose description runs long enough to wrap onto several lines of the banner,"
                + " so that the banner shows its lines one after another.";
        ad.callToAction = "Install";
        ad.iconUrl = "file:///duapps/icons/" + slotId + "/" + number + ".png";
        cached = ad;
    }

    public synchronized boolean isHasCached() {
        return cached != null;
    }

    /** Hands out the cached ad once. */
    public synchronized DuNativeAd getCacheAd() {
        DuNativeAd ad = cached;
        cached = null;
        return ad;
    }

    public void setProcessClickCallback(DuClickCallback callback) {
        clickCallback = callback;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onPreClick();
                    clickCallback.onFinish();
                }
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
