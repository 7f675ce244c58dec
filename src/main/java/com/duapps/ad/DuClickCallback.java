package com.duapps.ad;

/**
 * Told when the user clicks an ad's view: before the click is handled, and once it is.
 */
public interface DuClickCallback {
    void onPreClick();

    void onFinish();
}
