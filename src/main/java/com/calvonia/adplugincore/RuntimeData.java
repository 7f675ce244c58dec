package com.calvonia.adplugincore;

import android.media.MediaPlayer;

/**
 * What the host and the promotion screens share while the app runs: the video ad's player, which
 * the host prepares.
 */
public final class RuntimeData {
    private static final RuntimeData INSTANCE = new RuntimeData();

    public MediaPlayer mediaPlayer;

    private RuntimeData() {
    }

    public static RuntimeData getInstance() {
        return INSTANCE;
    }
}
