/*
 * Composes images with centred captions onto white bitmaps and keeps them in a private list;
 * resize scales an image to a given width before it is added.
 */
package com.bellevan.app.utils.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A printable document built from images, each with its caption centred below it.
 */
public class ReceiptDocument {
    private final List<Bitmap> parts = new ArrayList<>();

    /** The bitmap scaled to the width, keeping its proportions. */
    public Bitmap resize(Bitmap bitmap, int width) {
        // Integer division keeps the proportions and the result is at least 1; for example, 100x50
        // scaled to width 384 gives height 192.
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
    }

    public void addImageWithCaption(Bitmap image, String caption, int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Two text sizes of extra height hold the caption, whose baseline sits 1.5 text sizes
        // below the image.
        Bitmap part = Bitmap.createBitmap(image.getWidth(), image.getHeight() + textSize * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(part);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        canvas.drawText(caption, image.getWidth() / 2f, image.getHeight() + textSize * 1.5f, paint);
        parts.add(part);
    }
}
