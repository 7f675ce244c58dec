/*
 * Robolectric test of how the video ad screen can be left. Before each screen opens, a started
 * MediaPlayer is put in the shared RuntimeData and an AdPluginCore listener records every callback
 * in one list. One test opens three screens in turn: one left by a click, one by a close with a
 * true extra, and one by a back press with no extras. After each it checks the player state and
 * finishing, and at the end it checks the combined callback order.
 */
package com.calvonia.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.calvonia.adplugincore.AdPluginCore;
import com.calvonia.adplugincore.RuntimeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The video screen's layout cannot open here (its names are hidden), so its buttons are driven directly. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final List<String> events = new ArrayList<>();
    private MediaPlayer player;

    /** Plays a video as the host would before it opens the screen. */
    private void startPlayer() throws Exception {
        // The clip is registered with the shadow player before setDataSource, 1000 ms long with no
        // preparation delay, so prepare() and start() succeed without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        player = new MediaPlayer();
        player.setDataSource("video.mp4");
        player.prepare();
        player.start();
        // The screens reach the player only through this shared singleton, so the test can assert
        // on the same object afterwards.
        RuntimeData.getInstance().mediaPlayer = player;
    }

    @Before
    public void setUp() throws Exception {
        startPlayer();
        // The listener is static and replaced in every setUp; image callbacks are recorded too, so
        // any of them would break the final list check.
        AdPluginCore.listener = new AdPluginCore.AdPluginListener() {
            public void onImageAdClick() { events.add("imageClick"); }
            public void onImageAdOpen(String url) { events.add("imageOpen " + url); }
            public void onImageAdClose() { events.add("imageClose"); }
            public void onVideoAdClick() { events.add("click"); }
            public void onVideoAdOpen(String url) { events.add("open " + url); }
            public void onVideoAdClose() { events.add("close"); }
            public void onVideoAdHide() { events.add("hide"); }
        };
    }

    /** The host hands its extras in under the same hidden key that the screen reads. */
    private static VideoActivity screen(Intent intent) {
        // Only onCreate runs; the button listeners are then invoked by hand with a fresh View.
        return Robolectric.buildActivity(VideoActivity.class, intent).create().get();
    }

    @Test
    public void clickOpensTheLinkAndCloseStopsOrPausesThePlayer() throws Exception {
        VideoActivity clicked = screen(new Intent().putExtra("", "https://ads.test/video"));
        new VideoClickListener(clicked).onClick(new View(clicked));
        assertEquals("https://ads.test/video", shadowOf(clicked).getNextStartedActivity().getDataString());
        assertEquals(State.END, shadowOf(player).getState());
        assertNull(RuntimeData.getInstance().mediaPlayer);
        assertTrue(clicked.isFinishing());

        // The click released the first player, so a new one is started for the next screen.
        startPlayer();
        VideoActivity paused = screen(new Intent().putExtra("", true));
        new VideoCloseListener(paused).onClick(new View(paused));
        assertEquals(State.PAUSED, shadowOf(player).getState());
        assertEquals(0, player.getCurrentPosition());
        assertTrue(paused.isFinishing());

        screen(new Intent()).onBackPressed();
        assertEquals(State.END, shadowOf(player).getState());
        // The three screens together must record exactly these four events, in this order.
        assertEquals(List.of("click", "open https://ads.test/video", "hide", "close"), events);
    }
}
