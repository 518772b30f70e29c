package com.bellevan.app.utils.printing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws receipt text black on white, as wide as the printer's paper, wrapping lines that do not fit.
 */
public class ReceiptRenderer {
    private static final int TEXT_SIZE = 20;
    private static final int LINE_HEIGHT = 28;
    private static final int MARGIN = 4;

    /** What to draw: the text and the paper's width in dots (384 for 58 mm paper). */
    public static class Options {
        public int width;
        public String text;
    }

    public static Bitmap render(Options options) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(TEXT_SIZE);
        List<String> rows = new ArrayList<>();
        for (String line : options.text.split("\n")) {
            do {
                int fit = Math.max(1, paint.breakText(line, true, options.width - 2 * MARGIN, null));
                rows.add(line.substring(0, Math.min(fit, line.length())));
                line = line.substring(Math.min(fit, line.length()));
            } while (!line.isEmpty());
        }
        Bitmap bitmap = Bitmap.createBitmap(options.width, LINE_HEIGHT * rows.size() + 2 * MARGIN, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < rows.size(); i++) {
            canvas.drawText(rows.get(i), MARGIN, MARGIN + LINE_HEIGHT * (i + 1) - 8, paint);
        }
        return bitmap;
    }
}
