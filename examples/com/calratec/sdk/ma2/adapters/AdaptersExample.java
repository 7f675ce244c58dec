/*
 * Runs the mediation path end to end under Robolectric and prints each step. An Amazon
 * rewarded-video adapter is initialized and loaded first, and the bid it obtains becomes the
 * keyword of a MAX rewarded-video adapter, which is then loaded, queried and shown. Every listener
 * callback and every read-back value is printed rather than asserted, so the output shows the
 * order in which callbacks arrive. The main looper is drained after each load and each show, so
 * that work posted to it has run before anything is read.
 */
package com.calratec.sdk.ma2.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter.MA2AdapterInfo;
import com.calratec.sdk.ma2.adapters.amazon.MA2AmazonAdapterRewardVideo;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapter;
import com.calratec.sdk.ma2.adapters.max.MA2MaxAdapterRewardVideo;
import com.facebook.m.t.s.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import callbacks.AdListener;

/**
 * Plays the mediation core: an Amazon bid handed on to a MAX rewarded video, loaded and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersExample {

    /**
     * Runs the tasks queued on the main looper that are due now; every read below comes after one
     * of these calls.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Sets the mode that a_2 holds before either adapter is created, initialized or loaded.
        a_2.setManT(6);
        // Prints the adapter's simple class name with each callback, so the output tells the
        // Amazon and MAX adapters apart.
        AdListener listener = new AdListener() {
            public void onAdLoaded(MA2BaseAdapter adapter) { print("onAdLoaded", adapter, ""); }
            public void onAdLoadFailed(MA2BaseAdapter adapter, String error) { print("onAdLoadFailed", adapter, error); }
            public void onAdShown(MA2BaseAdapter adapter) { print("onAdShown", adapter, ""); }
            public void onAdShowFailed(MA2BaseAdapter adapter, String error) { print("onAdShowFailed", adapter, error); }
            public void onAdClicked(MA2BaseAdapter adapter) { print("onAdClicked", adapter, ""); }
            public void onAdClosed(MA2BaseAdapter adapter) { print("onAdClosed", adapter, ""); }
            public void onRewarded() { System.out.println("onRewarded"); }
        };
        // the app key goes under the hidden key that the Amazon adapters read
        MA2AmazonAdapterRewardVideo amazon = new MA2AmazonAdapterRewardVideo(activity,
                new MA2AdapterInfo("amazon-slot", Collections.<String, Object>singletonMap("", "app-key")), listener);
        amazon.initialize(result -> System.out.println("Amazon initialized: " + result));
        amazon.loadAd();
        idle();
        // Read after idle(), so the work the load queued has run before the price is asked for.
        System.out.println("keyword price: " + amazon.getKeyWordPrice());

        MA2MaxAdapter max = new MA2MaxAdapterRewardVideo(activity, new MA2AdapterInfo("max-unit", null), listener);
        max.initialize(result -> System.out.println("MAX initialized: " + result));
        // Passes the Amazon bid object itself, and before loadAd(), so the request made by that
        // load can carry it.
        max.setKeyword(amazon.getKeyWord());
        max.loadAd();
        idle();
        System.out.println("getADT: " + max.getADT());
        System.out.println("getAdNetwork: " + max.getAdNetwork());
        System.out.println("getPriority: " + max.getPriority());
        System.out.println("getCreativeID: " + max.getCreativeID());
        // These read back what the last load recorded; AdaptersTest shows the values they take
        // after a fill and after a network failure.
        System.out.println("waterfall: " + max.getMaxWaterFall());
        System.out.println("loaded line: " + max.getWaterFallLoadedLineItemOrder());
        // Printed before and after show(); AdaptersTest expects a rewarded video to be no longer
        // ready once it has been shown.
        System.out.println("isReady: " + max.isReady());
        max.show();
        idle();
        System.out.println("isReady: " + max.isReady());
    }

    /**
     * Callbacks that carry no error pass "", which leaves a trailing space on the line.
     */
    private static void print(String callback, MA2BaseAdapter adapter, String error) {
        System.out.println(callback + " " + adapter.getClass().getSimpleName() + " " + error);
    }
}
