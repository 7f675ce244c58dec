package com.calvonia.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

final class PromotionUtils {

    private PromotionUtils() {
    }

    /** The image at the path, or null where it cannot be read. */
    static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Opens the ad's link in a viewer. */
    static void openAd(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
