/*
 * Shared base for the Amazon bid adapters: it keeps the last bid response object in keyWord and
 * its price-point string in keyWordPrice. Subclasses fill both from their load callbacks, and
 * callers read them back through the getters. The price is extracted from the response, reads as
 * an empty string when unset, and is never overwritten by a null from the setter, so it holds
 * either nothing or a previously obtained string.
 */
package com.calratec.sdk.ma2.adapters.amazon;

import params.ParamBuilder;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.DTBAdResponse;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import callbacks.AdListener;

import codec.StringUtil;

/**
 * @ des 亚马逊广告适配器
 */
public abstract class MA2AmazonAdapter extends MA2BaseAdapter {

    /**
     * Set to a DTBAdResponse by the subclass load callbacks and cleared by resetKeyWord or by a
     * null response; typed as Object because the subclasses also assign their static cached
     * responses to it.
     */
    @Nullable
    public Object keyWord = null;
    @Nullable
    public String keyWordPrice;

    public MA2AmazonAdapter(@NonNull Activity activity, @NonNull MA2BaseAdapter.MA2AdapterInfo info, @NonNull AdListener adListener) {
        super(activity, info, adListener);
    }

    public final void extractKeyWordPrice(DTBAdResponse response) {
        if (response == null) {
            return;
        }
        try {
            // Reads the price of the first ad in the response; an empty ad list or any SDK
            // exception leaves the previous keyWordPrice as it was.
            keyWordPrice = response.getPricePoints(response.getDTBAds().get(0));
        } catch (Exception ignored) {
        }
    }

    @Override
    @Nullable
    public String getADT() {
        ParamBuilder paramBuilder = new ParamBuilder();
        // The map gets a fixed decoded pair, the adapter ID under two decoded keys and the ad
        // network, and ParamBuilder.build() turns it into the returned string.
        paramBuilder.params.put(StringUtil.decode(""), StringUtil.decode(""));
        paramBuilder.params.put(StringUtil.decode(""), getID());
        paramBuilder.params.put(StringUtil.decode(""), getAdNetwork());
        paramBuilder.params.put(StringUtil.decode(""), getID());
        return paramBuilder.build();
    }

    @Nullable
    public final Object getKeyWord() {
        return keyWord;
    }

    @Override
    public boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        return false;
    }

    @NonNull
    public final String getKeyWordPrice() {
        // An unset price reads as an empty string, so callers need no null check.
        return null != keyWordPrice ? keyWordPrice : "";
    }

    public final void resetKeyWord() {
        keyWord = null;
    }

    public final void setKeyWordPrice(String price) {
        // A null price is ignored, so restoring a null cached price keeps whatever price this
        // instance already had.
        if (null != price) {
            keyWordPrice = price;
        }
    }

    @Nullable
    @Override
    public String getCreativeID() {
        return null;
    }
}
