/*
 * Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): only what the adapters call.
 */
package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

/** A bid: an ad for each size asked, each with a price point taken from its size. */
public final class DTBAdResponse {
    private final List<DTBAdSize> ads;

    DTBAdResponse(List<DTBAdSize> sizes) {
        this.ads = new ArrayList<>(sizes);
    }

    public List<DTBAdSize> getDTBAds() {
        return ads;
    }

    public String getPricePoints(DTBAdSize size) {
        return size.width + "x" + size.height;
    }
}
