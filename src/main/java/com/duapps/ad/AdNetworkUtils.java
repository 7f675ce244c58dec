package com.duapps.ad;

import android.content.Context;

public final class AdNetworkUtils {
    private static final int DEFAULT_REPORT_LEVEL = 1;

    private AdNetworkUtils() {
    }

    /** How much is reported, from the ad settings' key {@code report_level}. */
    public static int getReportLevel(Context context) {
        return context.getSharedPreferences(AdConfigManager.SETTINGS, Context.MODE_PRIVATE)
                .getInt("report_level", DEFAULT_REPORT_LEVEL);
    }
}
