/*
 * Shows a receipt preview and routes its print button. Its inputs come through static setters that
 * must run before the dialog is shown, since onCreateView reads them. On print, a connected
 * printer on the shared connector prints the bitmap. Otherwise the bitmap goes to
 * PrinterDialogFragment without logo or signature. This dialog closes in both cases.
 */
package com.bellevan.app.fragments;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellevan.app.printing.PrintHelper;
import com.bellevan.app.utils.printing.ReceiptRenderer;
import com.milenow.app.R;

/**
 * The coupon receipt preview: shows the receipt (its text, when set, else its bitmap) and prints it
 * on the connected Bluetooth printer, telling the print callback; without one it opens the printer
 * list (PrinterDialogFragment).
 */
public class FragmentConstants extends DialogFragment {
    private static Bitmap receiptBitmap;
    private static String receiptText;
    private static PrintHelper.PrintCallback printCallback;

    public static void setReceiptBitmap(Bitmap bitmap) {
        receiptBitmap = bitmap;
    }

    public static void setReceiptText(String text) {
        receiptText = text;
    }

    public static void setPrintCallback(PrintHelper.PrintCallback callback) {
        printCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_receipt_dialog, container, false);
        // Final, so the print listener prints the same bitmap that is shown.
        final Bitmap receipt;
        // Text takes precedence: when both are set, the bitmap is ignored. The text is rendered at
        // width 384, as in SignatureDialogFragment.
        if (receiptText != null) {
            ReceiptRenderer.Options options = new ReceiptRenderer.Options();
            options.width = 384;
            options.text = receiptText;
            receipt = ReceiptRenderer.render(options);
        } else {
            receipt = receiptBitmap;
        }
        PrinterDialogFragment.showImage((ImageView) view.findViewById(R.id.device_receipt_image), receipt);
        view.findViewById(R.id.device_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.device_print).setOnClickListener(v -> {
            if (PrinterDialogFragment.connector.isCurrentConnectedPrinter()) {
                PrintHelper.printBitmap(receipt, getActivity(), PrinterDialogFragment.connector, printCallback);
            } else {
                // The printer dialog also reads static bitmaps, so they are set before it is
                // shown. Clearing signature and logo keeps ones left by an earlier receipt from
                // printing with this one.
                PrinterDialogFragment.setReceiptBitmap(receipt);
                PrinterDialogFragment.setSignatureBitmap(null);
                PrinterDialogFragment.setLogoBitmap(null);
                new PrinterDialogFragment().show(getFragmentManager(), "printer");
            }
            dismiss();
        });
        return view;
    }
}
