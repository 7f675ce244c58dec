package com.calratec.sdk.ma2.adapters;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;

import callbacks.AdListener;

/**
 * @ des 广告适配器基类: the mediation core creates an adapter per ad line, initializes it,
 * loads it and reads back what it got.
 */
public abstract class MA2BaseAdapter {

    /**
     * One ad line as the mediation core hands it in: the network's unit id and its settings.
     */
    public static class MA2AdapterInfo {
        @Nullable
        public String id;
        @Nullable
        public Map<String, Object> info;

        public MA2AdapterInfo(@Nullable String id, @Nullable Map<String, Object> info) {
            this.id = id;
            this.info = info;
        }
    }

    public interface ResultCallback {
        void onResult(Boolean result);
    }

    @NonNull
    public final WeakReference<Activity> activityRef;
    @NonNull
    public final MA2AdapterInfo adapterInfo;
    @NonNull
    public final AdListener listener;
    /** Set by the mediation core: the networks run in test mode. */
    public boolean isOpenTestMode = false;
    /** Set by the mediation core: what the MAX custom data is made from. */
    @Nullable
    public String customDataSource;

    public MA2BaseAdapter(@NonNull Activity activity, @NonNull MA2AdapterInfo info, @NonNull AdListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.adapterInfo = info;
        this.listener = listener;
    }

    public abstract void initialize(@NonNull ResultCallback callback);

    public abstract void loadAd();

    public abstract boolean isNeedMainThreadInit();

    public abstract boolean isNeedMainThreadLoad();

    @Nullable
    public abstract String getADT();

    @Nullable
    public abstract String getCreativeID();

    @Nullable
    public String getID() {
        return adapterInfo.id;
    }

    @Nullable
    public String getAdNetwork() {
        return getClass().getSimpleName();
    }

    public int getPriority() {
        return 0;
    }

    @Nullable
    public String getMaxAdReviewCreativeID() {
        return null;
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }

    @Nullable
    public View getBannerView() {
        return null;
    }

    public void destroyBannerView() {
    }
}
