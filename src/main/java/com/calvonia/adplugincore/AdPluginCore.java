package com.calvonia.adplugincore;

/**
 * 插件核心: the host app sets {@link #listener} to hear what the promotion screens do.
 */
public final class AdPluginCore {

    public interface AdPluginListener {
        void onImageAdClick();

        void onImageAdOpen(String url);

        void onImageAdClose();

        void onVideoAdClick();

        void onVideoAdOpen(String url);

        void onVideoAdClose();

        void onVideoAdHide();
    }

    public static AdPluginListener listener;

    private AdPluginCore() {
    }
}
