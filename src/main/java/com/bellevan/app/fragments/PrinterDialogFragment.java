/*
 * Discovers nearby printers and prints the three static bitmaps on the one tapped. The setters
 * fill static fields that onCreateView shows and connect prints, so they are set before show.
 * Discovery starts with the view and stops on a tap or when the view is destroyed. Each discovered
 * device is posted to the main handler before its button is added. Connecting blocks, so it runs
 * on its own thread and posts the result back; the static connector keeps the connection for the
 * other dialogs to test.
 */
package com.bellevan.app.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellevan.app.printing.PrintHelper;
import com.caysn.autoreplyprint.caprint.CAPrinterConnector;
import com.caysn.autoreplyprint.caprint.CAPrinterDevice;
import com.caysn.autoreplyprint.caprint.CAPrinterDiscover;
import com.milenow.app.R;

/**
 * Lists the Bluetooth receipt printers in range; the one tapped is connected and prints the logo,
 * the receipt and the signature, in that order. The bitmaps are set before the dialog is shown.
 */
public class PrinterDialogFragment extends DialogFragment {
    /** The app's connection to its Bluetooth printer, kept between dialogs. */
    public static CAPrinterConnector connector = new CAPrinterConnector();
    private static Bitmap receiptBitmap;
    private static Bitmap signatureBitmap;
    private static Bitmap logoBitmap;
    private final CAPrinterDiscover discover = new CAPrinterDiscover();
    /**
     * Carries discovery results and the connect result to the main thread, where the views are
     * changed.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private LinearLayout printerList;
    private TextView statusText;

    public static void setReceiptBitmap(Bitmap bitmap) {
        receiptBitmap = bitmap;
    }

    public static void setSignatureBitmap(Bitmap bitmap) {
        signatureBitmap = bitmap;
    }

    public static void setLogoBitmap(Bitmap bitmap) {
        logoBitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_receipt_dialog, container, false);
        showImage((ImageView) view.findViewById(R.id.device_receipt_logo), logoBitmap);
        showImage((ImageView) view.findViewById(R.id.device_receipt_image), receiptBitmap);
        showImage((ImageView) view.findViewById(R.id.device_receipt_signature), signatureBitmap);
        // Printing starts by tapping a printer, so the layout's print button is hidden here.
        view.findViewById(R.id.device_print).setVisibility(View.GONE);
        view.findViewById(R.id.device_close).setOnClickListener(v -> dismiss());
        printerList = view.findViewById(R.id.device_printers);
        statusText = view.findViewById(R.id.device_receipt_status);
        statusText.setText(R.string.device_searching_printers);
        statusText.setVisibility(View.VISIBLE);
        discover.setOnPrinterDiscoveredListener(device -> main.post(() -> addPrinter(device)));
        discover.startDiscover();
        return view;
    }

    @Override
    public void onDestroyView() {
        discover.stopDiscover();
        super.onDestroyView();
    }

    /**
     * A null bitmap leaves the view as the layout set it. The other dialogs in this package use
     * this method too.
     */
    static void showImage(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void addPrinter(final CAPrinterDevice device) {
        // One button per reported device, with no check for duplicates.
        Button button = new Button(printerList.getContext());
        button.setText(device.printer_name);
        button.setOnClickListener(v -> connect(device));
        printerList.addView(button);
    }

    private void connect(final CAPrinterDevice device) {
        discover.stopDiscover();
        // Captured on the main thread before the worker starts; the worker and its callbacks use
        // this reference.
        final Activity activity = getActivity();
        new Thread(() -> {
            final boolean connected = connector.connectPrinterSync(device);
            main.post(() -> {
                if (connected) {
                    // Each print starts in the previous one's callback, so logo, receipt and
                    // signature go out one after another. The dialog closes after the signature;
                    // dismissAllowingStateLoss lets it close even after state is saved. A failed
                    // connection leaves the dialog open with the failure text shown.
                    PrintHelper.printBitmap(logoBitmap, activity, connector, () ->
                            PrintHelper.printBitmap(receiptBitmap, activity, connector, () ->
                                    PrintHelper.printBitmap(signatureBitmap, activity, connector, this::dismissAllowingStateLoss)));
                } else {
                    statusText.setText(R.string.device_print_failed);
                }
            });
        }).start();
    }
}
