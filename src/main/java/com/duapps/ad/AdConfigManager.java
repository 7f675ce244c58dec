/*
 * Reads each ad slot's refresh interval from the shared ad settings through one process-wide
 * instance, built from the application context on first use. getSlotConfig returns the stored
 * interval, or 10 s when the key is absent or its value is not positive.
 */
package com.duapps.ad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The slots' configuration, read from the ad settings: the key {@code interval_<slot id>} holds a
 * slot's refresh interval in ms.
 */
public final class AdConfigManager {
    /**
     * Package-visible so that AdNetworkUtils opens the same preferences file.
     */
    static final String SETTINGS = "duapps_ad_settings";
    private static final int DEFAULT_INTERVAL = 10 * 1000;
    private static AdConfigManager instance;
    private final SharedPreferences settings;

    public static final class SlotConfig {
        public final int interval;

        SlotConfig(int interval) {
            this.interval = interval;
        }
    }

    private AdConfigManager(Context context) {
        // Keeps the application context's preferences, so the singleton holds no reference to the
        // caller's Activity.
        settings = context.getApplicationContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads arriving on first use cannot build two instances; later
     * calls ignore the context they pass.
     */
    public static synchronized AdConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigManager(context);
        }
        return instance;
    }

    public SlotConfig getSlotConfig(int slotId, boolean useDefault, boolean refresh) {
        int interval = settings.getInt("interval_" + slotId, DEFAULT_INTERVAL);
        // Zero or negative stored values are replaced by the default; for example, interval_7 = -5
        // gives 10000.
        return new SlotConfig(interval > 0 ? interval : DEFAULT_INTERVAL);
    }
}
