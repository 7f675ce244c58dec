/*
 * Base for AppLovin MAX adapters: stores the last MaxAd or MaxError from a load and derives
 * priority, creative IDs, network name, latency and a JSON waterfall summary from them. Subclasses
 * set maxAd on success and maxError on failure; instance getters prefer maxAd and fall back to
 * maxError, so subclasses clear both before each load to avoid stale results. Static overloads do
 * the same work for callers holding a MaxAd or MaxError directly. keyword carries a bid value set
 * through setKeyword and consumed by a subclass when it loads.
 */
package com.calratec.sdk.ma2.adapters.max;

import params.ParamBuilder;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;
import com.facebook.m.t.s.a_2;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.AdListener;

import codec.StringUtil;

public abstract class MA2MaxAdapter extends MA2BaseAdapter {

    public MA2MaxAdapter(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdListener callback) {
        super(activity, adapterInfo, callback);
    }

    /**
     * Consumed and reset to null by a subclass on its next load.
     */
    @Nullable
    public Object keyword = null;

    public final void setKeyword(@Nullable final Object keyword) {
        this.keyword = keyword;
    }

    @Nullable
    public MaxAd maxAd = null;
    @Nullable
    public MaxError maxError = null;

    @Override
    public boolean isNeedMainThreadInit() {
        // MAX adapters report that initialization needs no main thread.
        return false;
    }

    @Override
    public boolean isNeedMainThreadLoad() {
        // Likewise loading is declared not to need the main thread.
        return false;
    }

    @Override
    @Nullable
    public final String getCreativeID(){
        if(null != maxAd) {
            return maxAd.getCreativeId();
        }
        return null;
    }

    @Override
    public final int getPriority() {
        if(null != maxAd) {
            // Revenue is scaled by one million and truncated, so 0.0025 becomes 2500; values
            // beyond int range saturate at Integer.MAX_VALUE per Java's double-to-int narrowing.
            return (int)(maxAd.getRevenue() * 1000000);
        }
        // Before any successful load the base class priority is used.
        return super.getPriority();

    }

    /**
     * Uses the success waterfall if present, else the failure one, and returns 0 when neither
     * exists.
     */
    public final long getWaterFallLatencyMs(){
        MaxAdWaterfallInfo waterfallInfo = null;
        if(null != maxAd) {
            waterfallInfo = maxAd.getWaterfall();
        } else if(null != maxError){
            waterfallInfo = maxError.getWaterfall();
        }
        return null != waterfallInfo ? waterfallInfo.getLatencyMillis() : 0L;
    }



    public static long getWaterFallLatencyMs(final MaxAd maxAd){
        long latency = 0L;
        if(null != maxAd) {
            MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
            if(null != waterfallInfo) {
                latency = waterfallInfo.getLatencyMillis();
            }
        }
        return latency;
    }

    public static long getWaterFallLatencyMs(final MaxError error){
        long latency = 0L;
        if(null != error) {
            MaxAdWaterfallInfo waterfallInfo = error.getWaterfall();
            if(null != waterfallInfo) {
                latency = waterfallInfo.getLatencyMillis();
            }
        }
        return latency;
    }


    @NonNull
    public static String waterfallToJson(final MaxAdWaterfallInfo waterfallInfo){
        // Returns an empty string, not "[]", when there is no waterfall or it has no network
        // responses.
        if((null != waterfallInfo) && (null != waterfallInfo.getNetworkResponses()) && (!waterfallInfo.getNetworkResponses().isEmpty()))
        {
            final JSONArray networkResponsesJson = new JSONArray();
            // The try wraps the whole loop, so an exception stops it and returns only the entries
            // built so far.
            try {
                for(final MaxNetworkResponseInfo networkResponse : waterfallInfo.getNetworkResponses()) {
                    final JSONObject netResponseJson = new JSONObject();
                    // Load state is written as its enum ordinal.
                    netResponseJson.put(StringUtil.decode(""),networkResponse.getAdLoadState().ordinal());
                    final MaxMediatedNetworkInfo net =  networkResponse.getMediatedNetwork();
                    if(null != net) {
                        netResponseJson.put(StringUtil.decode(""), net.getName());
                    }
                    final BaseBundle bundle = networkResponse.getCredentials();
                    if(null != bundle) {

                        // If the credentials bundle holds the looked-up key only that string is
                        // written, otherwise the bundle object itself is stored.
                        if(bundle.containsKey(StringUtil.decode(""))) {
                            netResponseJson.put(StringUtil.decode(""),bundle.getString(StringUtil.decode("")));
                        } else {
                            netResponseJson.put(StringUtil.decode(""),networkResponse.getCredentials());
                        }
                    }
                    netResponseJson.put(StringUtil.decode(""),networkResponse.getLatencyMillis());

                    final MaxError maxError = networkResponse.getError();
                    if(null != maxError) {
                        // Error codes appear only on entries whose response carries an error.
                        netResponseJson.put(StringUtil.decode(""),maxError.getCode());
                    }
                    networkResponsesJson.put(netResponseJson);
                }
            } catch (final Exception ignored){}
            return networkResponsesJson.toString();
        } else {
            return "";
        }
    }

    @NonNull
    public static String getMaxWaterFall(final MaxAd maxAd) {
        if(null != maxAd)
            return waterfallToJson(maxAd.getWaterfall());
        return "";
    }

    @NonNull
    public static String getMaxWaterFall(final MaxError maxError) {
        if(null != maxError)
            return waterfallToJson(maxError.getWaterfall());
        return "";
    }

    @NonNull
    public final String getMaxWaterFall() {
        MaxAdWaterfallInfo waterfallInfo = null;
        if(null != maxAd) {
            waterfallInfo = maxAd.getWaterfall();
        } else if(null != maxError){
            waterfallInfo = maxError.getWaterfall();
        }
        return waterfallToJson(waterfallInfo);
    }


    /**
     * Returns the 1-based position of the first AD_LOADED response, so [FAILED, FAILED, LOADED]
     * gives 3, and -1 when no entry loaded or there is no waterfall.
     */
    public static int getWaterFallLoadedLineItemOrder(final MaxAd maxAd){
        if(null != maxAd && null != maxAd.getWaterfall()) {
            int lineOrder = 0;
            for (final MaxNetworkResponseInfo networkResponse : maxAd.getWaterfall().getNetworkResponses()) {
                lineOrder += 1;
                if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == networkResponse.getAdLoadState()) {
                    return lineOrder;
                }
            }
        }
        return -1;
    }
    /**
     * A failed load routes to the MaxError overload, which yields -1.
     */
    public final int getWaterFallLoadedLineItemOrder(){
        if(null != maxAd) {
            return getWaterFallLoadedLineItemOrder(maxAd);
        } else if(null != maxError){
            return getWaterFallLoadedLineItemOrder(maxError);
        }
        return -1;
    }

    public static int getWaterFallLoadedLineItemOrder(final MaxError maxError){
        // Always -1 whatever error is passed.
        return -1;
    }


    @Override
    @Nullable
    public final String getADT(){
        // Network name and placement are appended only after a successful load; the ID is always
        // included.
        final ParamBuilder paramBuilder = a_2.a(StringUtil.decode(""), StringUtil.decode(""));
        paramBuilder.append(getID() , StringUtil.decode(""));

        if(null != maxAd) {
            paramBuilder.append(maxAd.getNetworkName(),StringUtil.decode(""));
            paramBuilder.append(maxAd.getNetworkPlacement(), StringUtil.decode(""));
        }
        return paramBuilder.toString();
    }

    @Override
    @Nullable
    public final String getAdNetwork() {
        if(null != maxAd) {
            // Prefixes the mediated network name; before a load the base class value is returned.
            return StringUtil.decode("") + maxAd.getNetworkName();
        } else {
            return super.getAdNetwork();
        }
    }

    @NonNull
    public final String getTestPriority() {
        if(null != maxAd) {
            // Raw revenue as text, unscaled unlike getPriority, or an empty string before a load.
            return String.valueOf(maxAd.getRevenue() );
        }
        return "";
    }

    @Nullable
    public final String getMaxTestName() {
        if(null != maxAd && null != maxAd.getWaterfall()) {
            // Null when there is no ad or the waterfall is missing.
            return maxAd.getWaterfall().getTestName();
        }
        return null;
    }

    @Override
    @Nullable
    public String getMaxAdReviewCreativeID() {
        if(null != maxAd) {
            return maxAd.getAdReviewCreativeId();
        }
        return null;
    }

    @Nullable
    public final String getMaxAdunitID() {
        if(null != maxAd) {
            return maxAd.getAdUnitId();
        }
        return null;
    }


}
