// Stands in for the Caysn AutoReplyPrint SDK's printer connection: it connects to a printer in range
// and stays connected while the printer is in range.
package com.caysn.autoreplyprint.caprint;

public class CAPrinterConnector {
    private CAPrinterDevice current;

    public boolean connectPrinterSync(CAPrinterDevice printerDevice) {
        current = CAPrinterDiscover.inRange.contains(printerDevice) ? printerDevice : null;
        return current != null;
    }

    public boolean isCurrentConnectedPrinter() {
        return current != null && CAPrinterDiscover.inRange.contains(current);
    }

    CAPrinterDevice currentDevice() {
        return current;
    }
}
