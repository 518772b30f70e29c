/*
 * Shows a full-screen camera scanner and closes with the decoded text as the result. The camera
 * runs only between onResume and onPause. onResume sets this activity as the result handler again
 * before starting the camera. handleResult sets RESULT_OK with the text and finishes, so one scan
 * ends the activity.
 */
package com.bellevan.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a barcode or QR code with the camera and returns its text in the extra "scanned_data".
 */
public class BarCodeScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        setResult(RESULT_OK, new Intent().putExtra("scanned_data", result.getText()));
        finish();
    }
}
