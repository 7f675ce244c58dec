/*
 * Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse response);
}
