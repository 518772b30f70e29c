/*
 * Shows the static content as text with the logo and signature images, and prints that same text.
 * All setters must run before show, since content and header are read in onCreateView. The text is
 * chosen once and passed to print, so the printed text matches what is shown. With a connected POS
 * printer and a service, it prints text and signature directly. Otherwise it renders the text to a
 * bitmap and hands it, with logo and signature, to PrinterDialogFragment.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bellevan.app.base.BaseFragment;
import com.bellevan.app.utils.printer.PrinterService;
import com.bellevan.app.utils.printing.ReceiptRenderer;
import com.milenow.app.R;

/**
 * Shows a receipt with its header, logo and the customer's signature. Print sends it to the POS
 * printer when that is connected, else on to the Bluetooth printers (PrinterDialogFragment).
 */
public class SignatureDialogFragment extends DialogFragment {
    private static String content;
    private static String header;
    private static Bitmap signature;
    private static Bitmap logo;
    private static PrinterService printService;

    public static void setContent(String text) {
        content = text;
    }

    public static void setHeader(String text) {
        header = text;
    }

    public static void setSignature(Bitmap bitmap) {
        signature = bitmap;
    }

    public static void setLogo(Bitmap bitmap) {
        logo = bitmap;
    }

    public static void setPrintService(PrinterService service) {
        printService = service;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_receipt_dialog, container, false);
        // The documents AppUtils builds begin with the company header already: it is printed once.
        final String text = content.startsWith(header) ? content : header + content;
        TextView textView = view.findViewById(R.id.device_receipt_text);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        PrinterDialogFragment.showImage((ImageView) view.findViewById(R.id.device_receipt_logo), logo);
        PrinterDialogFragment.showImage((ImageView) view.findViewById(R.id.device_receipt_signature), signature);
        view.findViewById(R.id.device_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.device_print).setOnClickListener(v -> print(text));
        return view;
    }

    private void print(String text) {
        if (BaseFragment.printerConnected && printService != null) {
            // Set just before printing, as the service reads the logo from this static field.
            PrinterService.logoBitmap = logo;
            try {
                printService.print(text, signature);
            } catch (Exception e) {
                Log.e("SignatureDialog", "Print failed", e);
                Toast.makeText(getActivity(), "Print failed", Toast.LENGTH_SHORT).show();
                // A failed print returns before dismiss, so the dialog stays open for another try.
                return;
            }
        } else {
            ReceiptRenderer.Options options = new ReceiptRenderer.Options();
            // The same width FragmentConstants renders at, so PrinterDialogFragment gets receipts
            // of one width from both.
            options.width = 384;
            options.text = text;
            PrinterDialogFragment.setReceiptBitmap(ReceiptRenderer.render(options));
            PrinterDialogFragment.setSignatureBitmap(signature);
            PrinterDialogFragment.setLogoBitmap(logo);
            new PrinterDialogFragment().show(getFragmentManager(), "printer");
        }
        // Reached after a successful POS print or after the printer list is opened.
        dismiss();
    }
}
