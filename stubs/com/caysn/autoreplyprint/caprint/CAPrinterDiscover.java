// Stands in for the Caysn AutoReplyPrint SDK's printer discovery: it reports, from a worker thread,
// the printers in range of the device, which are the ones a test or the start example puts in inRange.
package com.caysn.autoreplyprint.caprint;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CAPrinterDiscover {
    public static final List<CAPrinterDevice> inRange = new CopyOnWriteArrayList<>();
    private OnPrinterDiscoveredListener listener;
    private volatile boolean discovering;

    public interface OnPrinterDiscoveredListener {
        void onPrinterDiscovered(CAPrinterDevice printerDevice);
    }

    public void setOnPrinterDiscoveredListener(OnPrinterDiscoveredListener listener) {
        this.listener = listener;
    }

    public void startDiscover() {
        discovering = true;
        new Thread(() -> {
            for (CAPrinterDevice device : inRange) {
                if (discovering) {
                    listener.onPrinterDiscovered(device);
                }
            }
        }).start();
    }

    public void stopDiscover() {
        discovering = false;
    }
}
