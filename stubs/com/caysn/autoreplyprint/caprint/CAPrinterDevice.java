// Stands in for the Caysn AutoReplyPrint SDK's printer device: a Bluetooth receipt printer found by
// CAPrinterDiscover. It keeps the pages printed on it in printed.
package com.caysn.autoreplyprint.caprint;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CAPrinterDevice {
    public final String printer_name;
    /** The pages printed on this printer, in order. */
    public final List<Bitmap> printed = new ArrayList<>();

    public CAPrinterDevice(String printerName) {
        printer_name = printerName;
    }
}
