/*
 * Tells whether ImageLoader could load an image, on the main thread; on success the bitmap has
 * already been set on the view.
 */
package com.duapps.ad;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoadSuccess(Bitmap bitmap);

    void onLoadFailed();
}
