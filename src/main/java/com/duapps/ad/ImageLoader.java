/*
 * Loads bitmaps from URLs on one background thread and delivers them on the main thread. loadImage
 * queues the fetch and decode on a single-thread executor, so requests run one at a time in the
 * order they were made. The result is posted to a handler on the main looper, which sets the view
 * and tells the callback. A failed fetch and data that cannot be decoded both end in onLoadFailed.
 */
package com.duapps.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the image at a URL ({@code file:} included) off the main thread, sets it on the view and
 * calls back on the main thread.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /**
     * A single worker thread, so one slow download delays every image queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper whichever thread first loads this class.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(final String url, final ImageView view, final ImageLoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the stream even when decoding fails; any exception, a
                // malformed URL included, leaves bitmap null.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null) {
                            callback.onLoadFailed();
                        } else {
                            // The view is set before the callback runs, so the callback sees the
                            // image already showing.
                            view.setImageBitmap(loaded);
                            callback.onLoadSuccess(loaded);
                        }
                    }
                });
            }
        });
    }
}
