/*
 * Its inputs come through static setters read in onCreateView, so they are set before show. print
 * chooses by the shared printerConnected flag and the service. With both, it prints through the
 * service, giving the logo through PrinterService's static field. Otherwise, or if that print
 * throws, it opens PrinterDialogFragment with the receipt and logo and no signature. The dialog
 * closes on either path.
 */
package com.bellevan.app.fragments;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.utils.printer.PrinterService;
import com.milenow.app.R;

/**
 * Shows a rendered receipt under the logo. Print sends it to the POS printer when that is
 * connected, else on to the Bluetooth printers (PrinterDialogFragment).
 */
public class ReceiptPreviewDialog extends DialogFragment {
    private static Bitmap receiptBitmap;
    private static Bitmap logoBitmap;
    private static PrinterService printerService;

    public static void setReceiptBitmap(Bitmap bitmap) {
        receiptBitmap = bitmap;
    }

    public static void setLogoBitmap(Bitmap bitmap) {
        logoBitmap = bitmap;
    }

    public static void setPrinterService(PrinterService service) {
        printerService = service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_receipt_dialog, container, false);
        PrinterDialogFragment.showImage((ImageView) view.findViewById(R.id.device_receipt_logo), logoBitmap);
        PrinterDialogFragment.showImage((ImageView) view.findViewById(R.id.device_receipt_image), receiptBitmap);
        view.findViewById(R.id.device_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.device_print).setOnClickListener(v -> print());
        return view;
    }

    private void print() {
        if (BaseFragment.printerConnected && printerService != null) {
            // The service takes the logo from this static field, not as an argument, so it is set
            // just before printing.
            PrinterService.logoBitmap = logoBitmap;
            try {
                // Empty text: the receipt goes only as the bitmap.
                printerService.print("", receiptBitmap);
            } catch (Exception e) {
                Log.e("ReceiptPreview", "Print failed", e);
                // A failed POS print falls back to the Bluetooth list with the same receipt and
                // logo.
                PrinterDialogFragment.setReceiptBitmap(receiptBitmap);
                PrinterDialogFragment.setSignatureBitmap(null);
                PrinterDialogFragment.setLogoBitmap(logoBitmap);
                new PrinterDialogFragment().show(getFragmentManager(), "printer");
            }
        } else {
            PrinterDialogFragment.setReceiptBitmap(receiptBitmap);
            PrinterDialogFragment.setSignatureBitmap(null);
            PrinterDialogFragment.setLogoBitmap(logoBitmap);
            new PrinterDialogFragment().show(getFragmentManager(), "printer");
        }
        // Closes however print went; the printer dialog, if opened, is shown on its own.
        dismiss();
    }
}
