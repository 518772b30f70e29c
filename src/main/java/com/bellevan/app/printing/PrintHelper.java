package com.bellevan.app.printing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caysn.autoreplyprint.caprint.CAPrintCommon;
import com.caysn.autoreplyprint.caprint.CAPrinterConnector;
import com.milenow.app.R;

/**
 * Prints bitmaps on the Bluetooth receipt printer connected through the Caysn SDK, off the main
 * thread.
 */
public class PrintHelper {
    /** Told on the main thread once a bitmap has printed. */
    public interface PrintCallback {
        void onComplete();
    }

    /**
     * Prints the bitmap, then tells the callback (which may be null). A null bitmap prints nothing
     * and completes at once; a failed print shows a message and does not complete.
     */
    public static void printBitmap(final Bitmap bitmap, final Context context, final CAPrinterConnector connector,
                                   final PrintCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final boolean printed = bitmap == null || CAPrintCommon.printBitmap(connector, bitmap, 2, 0, 1, 1,
                    150, 7, false, 10.0, 0, 30000);
            main.post(() -> {
                if (!printed) {
                    Toast.makeText(context, R.string.device_print_failed, Toast.LENGTH_LONG).show();
                } else if (callback != null) {
                    callback.onComplete();
                }
            });
        }).start();
    }
}
