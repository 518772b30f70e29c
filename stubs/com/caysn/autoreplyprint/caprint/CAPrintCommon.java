// Stands in for the Caysn AutoReplyPrint SDK's printing calls: a bitmap printed on the connected
// printer lands, as a copy, in that printer's printed pages.
package com.caysn.autoreplyprint.caprint;

import android.graphics.Bitmap;

public class CAPrintCommon {
    /** Prints the bitmap; false when no printer is connected. The print settings are not simulated. */
    public static boolean printBitmap(CAPrinterConnector connector, Bitmap bitmap, int binaryzationMethod,
                                      int compressionMethod, int paperType, int printAlignment, int printSpeed,
                                      int printDensity, boolean kickDrawer, double feedPaper, int cutPaper,
                                      int waitPrintFinished) {
        if (!connector.isCurrentConnectedPrinter()) {
            return false;
        }
        CAPrinterDevice device = connector.currentDevice();
        synchronized (device.printed) {
            device.printed.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
        return true;
    }
}
