/*
 * Robolectric tests for BannerAdView on slot 7. Each banner is attached to a resumed activity and
 * load() is called. The test thread then polls until the listener counts a load, and advances the
 * main looper 600 ms so the ad lands on a page. The tests check that page's content, and drive
 * description rotation by posting the switch message straight to the banner's handler. They also
 * check what closing does: hiding, an event file written only at report level 2, and all three
 * executors cleared.
 */
package com.duapps.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.duapps.ad.R;
import com.duapps.ad.stats.ToolStatsCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured, so the description wraps as on a device
public class BannerAdViewTest {
    /**
     * Atomic because the banner's callback writes the count while the polling loop in
     * loadFirstPage reads it.
     */
    private final AtomicInteger loaded = new AtomicInteger();
    private Activity activity;

    @Before
    public void setUp() {
        // the shimmer's endless animation would move the looper's clock on at every idle
        ValueAnimator.setDurationScale(0f);
        activity = Robolectric.setupActivity(Activity.class);
    }

    private BannerAdView newBanner() {
        // The 7 is the slot id that shows up in ad titles and in the close event's sid; load
        // errors are ignored, so a failed load shows only as the count staying unchanged.
        BannerAdView banner = new BannerAdView(activity, 7, 1, new BannerListener() {
            @Override
            public void onAdLoaded() {
                loaded.incrementAndGet();
            }

            @Override
            public void onError(String error) {
            }
        });
        // The banner starts inside the activity's window; the first test's second half relies on
        // taking it out again before loading.
        activity.setContentView(banner);
        return banner;
    }

    /** Loads and waits for the first refresh, 3 s after load(), to put the ad on a page. */
    private View loadFirstPage(BannerAdView banner) throws InterruptedException {
        int before = loaded.get();
        banner.load();
        // Waits at most 100 × 100 ms = 10 s of real time; a timeout is not reported here, so the
        // later assertions have to catch it.
        for (int i = 0; i < 100 && loaded.get() == before; i++) {
            Thread.sleep(100);
        }
        // Moves the main looper's fake clock 600 ms forward, running whatever was posted for that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return banner.findViewById(R.id.banner_rl);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void loadShowsTheAdOnAPage() throws InterruptedException {
        BannerAdView banner = newBanner();
        View page = loadFirstPage(banner);
        String title = text(page.findViewById(R.id.banner_title));
        TextSwitcher switcher = page.findViewById(R.id.banner_desc_ts);
        assertTrue(title, title.matches("Ad \\d+ for slot 7"));
        assertTrue(text(switcher.getCurrentView()).startsWith(title + " is a native ad"));
        assertEquals("Install", text(page.findViewById(R.id.banner_btn)));
        assertEquals(1, loaded.get());
        banner.onDestroy();

        // an ad that comes while the banner is out of a window is shown on a page made at the next layout
        BannerAdView later = newBanner();
        // Replacing the content view takes the banner out of the window, so its load completes
        // while it is detached.
        activity.setContentView(new View(activity));
        loadFirstPage(later);
        activity.setContentView(later);
        shadowOf(Looper.getMainLooper()).idle();
        // performClick returns true only when a click listener is set on the page.
        assertTrue(later.findViewById(R.id.banner_rl).performClick()); // the ad tracks clicks on its page
        later.onDestroy();
    }

    @Test
    public void descriptionLinesRotateFromTheSecond() throws InterruptedException {
        BannerAdView banner = newBanner();
        View page = loadFirstPage(banner);
        TextView desc = page.findViewById(R.id.banner_desc);
        TextSwitcher switcher = page.findViewById(R.id.banner_desc_ts);
        Layout layout = desc.getLayout();
        int lines = desc.getLineCount();
        // The description only wraps into three or more lines because the NATIVE graphics mode
        // measures real text.
        assertTrue(lines >= 3);
        for (int i = 1; i <= lines; i++) {
            banner.handler.sendEmptyMessage(2); // what each switch tick posts
            shadowOf(Looper.getMainLooper()).idle();
            String line = desc.getText().subSequence(layout.getLineStart(i % lines), layout.getLineEnd(i % lines))
                    .toString();
            // the switcher writes each line into one of its two views
            assertTrue(line, line.equals(text(switcher.getChildAt(0))) || line.equals(text(switcher.getChildAt(1))));
        }
        banner.onDestroy();
    }

    @Test
    public void closeReportsAtLevelTwoHidesAndStopsEverything() throws Exception {
        File events = new File(activity.getFilesDir(), ToolStatsCore.EVENTS_FILE);
        BannerAdView quiet = newBanner();
        loadFirstPage(quiet).findViewById(R.id.banner_close_bottom_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under the default settings a close writes no event file.
        assertFalse(events.exists());
        assertEquals(View.GONE, quiet.getVisibility());

        // commit() writes before returning, so the setting is in place before the next banner is
        // built.
        activity.getSharedPreferences("duapps_ad_settings", 0).edit().putInt("report_level", 2).commit();
        BannerAdView banner = newBanner();
        banner.setBgStyle(BannerStyle.STYLE_GREEN);
        banner.setCloseStyle(BannerCloseStyle.STYLE_TOP);
        View page = loadFirstPage(banner);
        // The green style takes the page background from its selector drawable, and the top close
        // style hides the bottom close icon.
        assertEquals(R.drawable.banner_ad_green_bg_selector, shadowOf(page.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, page.findViewById(R.id.banner_close_bottom_iv).getVisibility());
        page.findViewById(R.id.banner_close_top_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String event = new String(Files.readAllBytes(events.toPath()), StandardCharsets.UTF_8);
        // The whole file must be this one tab-separated line with sid 7 and a numeric ts, which
        // also shows the first close added nothing.
        assertTrue(event, event.matches("behavior\t1\t\\{\"key\":\"close\",\"sid\":7,\"ts\":\\d+}\n"));
        assertEquals(View.GONE, banner.getVisibility());
        // Both banners were closed but never destroyed, and each must have let go of all three
        // executors.
        for (String executor : new String[]{"refreshExecutor", "switchExecutor", "reloadExecutor"}) {
            java.lang.reflect.Field field = BannerAdView.class.getDeclaredField(executor);
            field.setAccessible(true);
            assertNull(executor, field.get(banner));
            assertNull(executor, field.get(quiet));
        }
    }
}
