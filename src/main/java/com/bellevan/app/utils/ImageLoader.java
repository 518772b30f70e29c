package com.bellevan.app.utils;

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
 * Loads an image from a URL into an ImageView: the placeholder first, the image once downloaded
 * off the main thread. An empty URL or a failed download leaves the placeholder.
 */
public class ImageLoader {
    private static final ExecutorService WORKER = Executors.newFixedThreadPool(2);

    public static void load(String url, ImageView imageView) {
        load(url, 0, imageView);
    }

    public static void load(final String url, int placeholderRes, final ImageView imageView) {
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> imageView.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // The placeholder stays.
            }
        });
    }
}
