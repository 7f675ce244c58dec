/*
 * Puts a banner into a Robolectric Activity, loads it, waits for its first page and prints the
 * title, description and button text that page shows, then destroys the banner. Animator durations
 * are scaled to zero before anything starts. The test first sleeps in real time past the first
 * refresh, then runs the main looper's tasks due within the next 600 ms, and only then reads the
 * views.
 */
package com.duapps.ad.banner;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.duapps.ad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Puts a banner into an Activity, loads it and prints what its first page shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerAdViewExample {

    @Test
    public void run() throws InterruptedException {
        ValueAnimator.setDurationScale(0f); // the shimmer's endless animation would hold up the looper's clock
        Activity activity = Robolectric.setupActivity(Activity.class);
        BannerAdView banner = new BannerAdView(activity, 1001, 1, new BannerListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("onAdLoaded");
            }

            @Override
            public void onError(String error) {
                System.out.println("onError " + error);
            }
        });
        activity.setContentView(banner);
        banner.load();
        Thread.sleep(3500); // the first refresh runs 3 s after load()
        // The sleep covers the wall-clock delay; idleFor then runs the main looper's tasks due
        // within the next 600 ms, so the page's queued work has run before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TextSwitcher desc = banner.findViewById(R.id.banner_desc_ts);
        System.out.println("title: " + ((TextView) banner.findViewById(R.id.banner_title)).getText());
        // The description view is a TextSwitcher, so its text is read from the child it currently
        // shows rather than from the switcher itself.
        System.out.println("description: " + ((TextView) desc.getCurrentView()).getText());
        System.out.println("button: " + ((TextView) banner.findViewById(R.id.banner_btn)).getText());
        banner.onDestroy();
    }
}
