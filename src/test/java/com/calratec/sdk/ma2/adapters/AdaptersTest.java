/*
 * Drives the Amazon and MAX adapters under Robolectric and checks the callbacks they send and the
 * values they read back. Each callback is recorded as a string in events, so tests can compare the
 * exact order. setUp resets the mode to 0 and resets the static state that the adapters share
 * between instances: the Amazon load flags, the MAX static ads and the banner view manager. Tests
 * drain the main looper after each load or show before checking, and cut the network to reach the
 * failure paths.
 */
package com.calratec.sdk.ma2.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.ads.MaxAdView;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapter;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterBanner;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterInterstitialVideo;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterBanner;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterInterstitial;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.max.MA2MaxBannerViewManager;
import com.facebook.m.t.s.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import callbacks.AdListener;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /** The callbacks that reached the listener, as "callback:adapter[:error]". */
    private final List<String> events = new ArrayList<>();
    /**
     * onRewarded is given no adapter, so it is recorded as the bare word "rewarded".
     */
    private final AdListener listener = new AdListener() {
        public void onAdLoaded(MA2BaseAdapter adapter) { add("loaded", adapter, null); }
        public void onAdLoadFailed(MA2BaseAdapter adapter, String error) { add("loadFailed", adapter, error); }
        public void onAdShown(MA2BaseAdapter adapter) { add("shown", adapter, null); }
        public void onAdShowFailed(MA2BaseAdapter adapter, String error) { add("showFailed", adapter, error); }
        public void onAdClicked(MA2BaseAdapter adapter) { add("clicked", adapter, null); }
        public void onAdClosed(MA2BaseAdapter adapter) { add("closed", adapter, null); }
        public void onRewarded() { events.add("rewarded"); }
    };
    private Activity activity;

    private void add(String callback, MA2BaseAdapter adapter, String error) {
        events.add(callback + ":" + adapter.getClass().getSimpleName() + (error == null ? "" : ":" + error));
    }

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Mode 0 is the default for every test; the tests that need mode 6 set it themselves.
        a_2.setManT(0);
        // These statics live across adapter instances, and so across tests, unless they are reset
        // here before each one.
        MA2AmazonAdapterBanner.needLoad = true;
        MA2AmazonAdapterInterstitial.needLoad = true;
        MA2AmazonAdapterInterstitialVideo.needLoad = true;
        MA2AmazonAdapterRewardVideo.canRequest = true;
        MA2MaxAdapterInterstitial.interstitialAd = null;
        MA2MaxAdapterRewardVideo.rewardedAd = null;
        // A fresh manager replaces the shared one, so views added in an earlier test are never
        // handed out.
        MA2MaxBannerViewManager.sharedInstance = new MA2MaxBannerViewManager();
    }

    /**
     * Passing a null id builds an ad line with no unit id, which one test uses to reach the
     * failure path.
     */
    private static MA2AdapterInfo info(String id) {
        // the app key is handed in under the same hidden key that the adapters read
        return new MA2AdapterInfo(id, Collections.<String, Object>singletonMap("", "app-key"));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clearing the active network info makes the device look offline to anything that asks
     * ConnectivityManager.
     */
    private void goOffline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Reads, through reflection, the private localExtraParameters map that the named class
     * declares on the given ad object, and returns the single entry the tests compare with the
     * bid.
     */
    private static Object localExtra(Object ad, String owner) throws Exception {
        Field field = Class.forName(owner).getDeclaredField("localExtraParameters");
        field.setAccessible(true);
        return ((Map<?, ?>) field.get(ad)).get("");
    }

    /**
     * Runs a full Amazon interstitial initialize and load, asserting a true initialize result, and
     * returns the adapter, whose keyword then holds the bid.
     */
    private MA2AmazonAdapter loadedAmazonBid() {
        MA2AmazonAdapter amazon = new MA2AmazonAdapterInterstitial(activity, info("slot"), listener);
        amazon.initialize(result -> assertTrue(result));
        amazon.loadAd();
        idle();
        return amazon;
    }

    @Test
    public void amazonAdaptersBidForTheirFormatsSize() {
        // Each adapter's load adds exactly one event, so the i-th event below belongs to the i-th
        // adapter.
        MA2AmazonAdapter[] adapters = {
                new MA2AmazonAdapterBanner(activity, info("slot-b"), listener),
                new MA2AmazonAdapterInterstitial(activity, info("slot-i"), listener),
                new MA2AmazonAdapterInterstitialVideo(activity, info("slot-v"), listener),
                new MA2AmazonAdapterRewardVideo(activity, info("slot-r"), listener)};
        // The expected keyword price for each adapter, in the same order as the adapters.
        String[] prices = {"320x50", "9999x9999", "320x480", "320x480"};
        for (int i = 0; i < adapters.length; i++) {
            List<Boolean> results = new ArrayList<>();
            adapters[i].initialize(results::add);
            adapters[i].loadAd();
            idle();
            // Each adapter reports exactly one initialize result, and it is true.
            assertEquals(Collections.singletonList(true), results);
            assertEquals("loaded:" + adapters[i].getClass().getSimpleName(), events.get(i));
            // The keyword is the Amazon response object itself, not text taken from it.
            assertTrue(adapters[i].getKeyWord() instanceof DTBAdResponse);
            assertEquals(prices[i], adapters[i].getKeyWordPrice());
        }
    }

    @Test
    public void amazonReusesItsBidAndFailsWithoutIdAppKeyOrNetwork() {
        // In mode 6 a second Amazon interstitial is expected to reuse the first one's bid rather
        // than make a new request.
        a_2.setManT(6);
        Object bid = loadedAmazonBid().getKeyWord();
        // Offline from here on, so the next load can succeed only if it makes no new request.
        goOffline();
        MA2AmazonAdapter again = new MA2AmazonAdapterInterstitial(activity, info("slot"), listener);
        again.loadAd(); // no request: it would fail offline
        idle();
        // The very same bid object, not an equal one, with the same price.
        assertSame(bid, again.getKeyWord());
        assertEquals("9999x9999", again.getKeyWordPrice());

        MA2AmazonAdapterBanner.needLoad = true;
        // Expected to fail for the missing unit id, then for the lost network, giving the two
        // loadFailed entries below in that order.
        new MA2AmazonAdapterBanner(activity, info(null), listener).loadAd();
        new MA2AmazonAdapterBanner(activity, info("slot"), listener).loadAd();
        idle();
        List<Boolean> results = new ArrayList<>();
        // With no settings map there is no app key, so initialize reports false and no event is
        // added.
        new MA2AmazonAdapterBanner(activity, new MA2AdapterInfo("slot", null), listener).initialize(results::add);
        assertEquals(Collections.singletonList(false), results);
        // the error JSON's keys are hidden strings, so each later value replaces the one before
        assertEquals(List.of("loaded:MA2AmazonAdapterInterstitial", "loaded:MA2AmazonAdapterInterstitial",
                "loadFailed:MA2AmazonAdapterBanner:{\"\":\"\"}",
                "loadFailed:MA2AmazonAdapterBanner:{\"\":\"no network\"}"), events);
    }

    @Test
    public void maxBannerLoadsWithTheBidAndReportsWhatItsViewDoes() throws Exception {
        // Mode 6 here, so the banner is expected to build its own MaxAdView rather than take one
        // from the manager.
        a_2.setManT(6);
        Object bid = loadedAmazonBid().getKeyWord();
        // Drops the Amazon load's event, so only the banner's callbacks are compared.
        events.clear();
        MA2MaxAdapterBanner banner = new MA2MaxAdapterBanner(activity, info("unit-b"), listener);
        banner.setKeyword(bid);
        banner.loadAd();
        idle();
        View view = banner.getBannerView();
        // Checked on the view's own private map, so the banner must pass the bid to the MaxAdView
        // it returns.
        assertSame(bid, localExtra(view, "com.applovin.mediation.ads.MaxAdView"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        // A click is expected to give clicked, and removing the view from the screen to give
        // closed.
        view.performClick();
        content.removeView(view);
        // Added back while invisible, the view is expected to report showFailed with the message
        // "The ad view is not shown".
        view.setVisibility(View.INVISIBLE);
        content.addView(view);
        goOffline();
        // Loading again offline is expected to give loadFailed with "No network".
        banner.loadAd();
        idle();
        assertEquals(List.of("loaded:MA2MaxAdapterBanner", "clicked:MA2MaxAdapterBanner", "closed:MA2MaxAdapterBanner",
                "showFailed:MA2MaxAdapterBanner:{\"\":\"The ad view is not shown\"}",
                "loadFailed:MA2MaxAdapterBanner:{\"\":\"No network\"}"), events);
    }

    @Test
    public void bannerViewManagerHandsViewsOutInTurnAndKeywordsThemOnceEnoughAreIn() throws Exception {
        MA2MaxBannerViewManager manager = MA2MaxBannerViewManager.getInstance();
        MaxAdView first = new MaxAdView("unit", activity);
        MaxAdView second = new MaxAdView("unit", activity);
        String owner = "com.applovin.mediation.ads.MaxAdView";
        // The keyword is set before any view is added; the asserts below show it is applied only
        // once the second view arrives.
        manager.setKeyWord("bid");
        manager.addMaxAdView(first);
        // With one view in, the manager hands out nothing and that view has no keyword yet.
        assertEquals(null, manager.getMaxAdView());
        assertEquals(null, localExtra(first, owner));
        manager.addMaxAdView(second);
        assertEquals("bid", localExtra(first, owner));
        assertEquals("bid", localExtra(second, owner));
        // Views come back in turn, wrapping round to the first after the last.
        assertSame(first, manager.getMaxAdView());
        assertSame(second, manager.getMaxAdView());
        assertSame(first, manager.getMaxAdView());

        // outside mode 6 the banner adapter takes its views from the manager
        MA2MaxAdapterBanner banner = new MA2MaxAdapterBanner(activity, info("unit"), listener);
        banner.loadAd();
        // The manager's round goes on from the three calls above, first, second, first, so the
        // banner is handed second.
        assertSame(second, banner.getBannerView());
    }

    @Test
    public void maxInterstitialLoadsShowsOnceAndRecreatesItsAdPerUnitInModeSix() {
        MA2MaxAdapterInterstitial interstitial = new MA2MaxAdapterInterstitial(activity, info("unit-i"), listener);
        List<Boolean> results = new ArrayList<>();
        interstitial.initialize(results::add);
        // Not ready before any load.
        assertFalse(interstitial.isReady());
        interstitial.loadAd();
        idle();
        // Ready only after the load's queued work has run.
        assertTrue(interstitial.isReady());
        // Set before show(), in the way the mediation core sets it.
        interstitial.customDataSource = "placement";
        interstitial.show();
        idle();
        // A second show of the same load is expected to fail with "No ad is ready": one load
        // allows one show.
        interstitial.show();
        idle();
        assertEquals(Collections.singletonList(true), results);
        assertEquals(List.of("loaded:MA2MaxAdapterInterstitial", "shown:MA2MaxAdapterInterstitial",
                "closed:MA2MaxAdapterInterstitial", "showFailed:MA2MaxAdapterInterstitial:{\"\":\"No ad is ready\"}"), events);

        // interstitialAd is static, so every instance reads and replaces the same ad.
        Object ad = MA2MaxAdapterInterstitial.interstitialAd;
        // Outside mode 6, even a different unit keeps the existing ad.
        new MA2MaxAdapterInterstitial(activity, info("unit-j"), listener).loadAd();
        assertSame(ad, MA2MaxAdapterInterstitial.interstitialAd);
        a_2.setManT(6);
        new MA2MaxAdapterInterstitial(activity, info("unit-j"), listener).loadAd();
        // The ad is read again after the first mode-6 load, so the checks below compare against
        // what that load left.
        ad = MA2MaxAdapterInterstitial.interstitialAd;
        new MA2MaxAdapterInterstitial(activity, info("unit-j"), listener).loadAd();
        // In mode 6 the same unit keeps the ad, and a new unit, unit-k, replaces it.
        assertSame(ad, MA2MaxAdapterInterstitial.interstitialAd);
        new MA2MaxAdapterInterstitial(activity, info("unit-k"), listener).loadAd();
        assertNotSame(ad, MA2MaxAdapterInterstitial.interstitialAd);
    }

    @Test
    public void maxRewardedVideoRewardsBetweenShownAndClosed() {
        MA2MaxAdapterRewardVideo rewarded = new MA2MaxAdapterRewardVideo(activity, info("unit-r"), listener);
        rewarded.loadAd();
        idle();
        rewarded.show();
        idle();
        // Once shown and closed, the ad is no longer ready, so a new load is needed before the
        // next show.
        assertFalse(rewarded.isReady());
        // onRewarded is expected between shown and closed, not after closed.
        assertEquals(List.of("loaded:MA2MaxAdapterRewardVideo", "shown:MA2MaxAdapterRewardVideo", "rewarded",
                "closed:MA2MaxAdapterRewardVideo"), events);
    }

    @Test
    public void maxAdaptersReadBackTheLoadedAdAndItsWaterfall() {
        MA2MaxAdapterRewardVideo rewarded = new MA2MaxAdapterRewardVideo(activity, info("unit-r"), listener);
        rewarded.loadAd();
        idle();
        // Values read back from the ad that filled the load.
        assertEquals("Filled network", rewarded.getAdNetwork());
        assertEquals(1500, rewarded.getPriority());
        assertEquals("creative-unit-r-2", rewarded.getCreativeID());
        assertEquals("=unit-r-2", rewarded.getADT());
        // one line that found no fill (204), then the one that loaded
        assertEquals("[{\"\":204},{\"\":0}]", rewarded.getMaxWaterFall());
        // The loaded line is the second of the two, counted from 1.
        assertEquals(2, rewarded.getWaterFallLoadedLineItemOrder());

        goOffline();
        rewarded.loadAd();
        idle();
        // Offline, both lines record -1009, no line loaded, so the order becomes -1 and the
        // priority falls back to 0.
        assertEquals("[{\"\":-1009},{\"\":-1009}]", rewarded.getMaxWaterFall());
        assertEquals(-1, rewarded.getWaterFallLoadedLineItemOrder());
        assertEquals(0, rewarded.getPriority());
    }
}
