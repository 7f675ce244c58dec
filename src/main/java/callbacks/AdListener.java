package callbacks;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * What an adapter reports to the mediation core, which hands it in.
 */
public interface AdListener {
    void onAdLoaded(MA2BaseAdapter adapter);

    void onAdLoadFailed(MA2BaseAdapter adapter, String error);

    void onAdShown(MA2BaseAdapter adapter);

    void onAdShowFailed(MA2BaseAdapter adapter, String error);

    void onAdClicked(MA2BaseAdapter adapter);

    void onAdClosed(MA2BaseAdapter adapter);

    void onRewarded();
}
