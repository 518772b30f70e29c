/*
 * Drives BarCodeScannerActivity from camera frame to result. A back camera is registered with
 * ShadowCamera, the activity is built, and a hand-made preview frame holding a QR code is fed to
 * the scanner view. The test then expects the activity to finish with RESULT_OK and the decoded
 * text in the scanned_data extra.
 */
package com.bellevan.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class BarCodeScannerActivityTest {
    @Test
    public void returnsTheCodeSeenByTheCamera() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        BarCodeScannerActivity activity = Robolectric.buildActivity(BarCodeScannerActivity.class).setup().get();
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Runs the main looper until the scanner view has at least two children, at most 100
        // rounds of 10 ms. The frame is fed only after that.
        for (int i = 0; i < 100 && scanner.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A portrait preview frame (NV21) with a QR code inside the viewfinder; the view turns it
        // a quarter before decoding, so the code is placed where the turned viewfinder falls.
        Camera camera = Camera.open();
        int w = camera.getParameters().getPreviewSize().width, h = camera.getParameters().getPreviewSize().height;
        // Passing h before w gives the framing rect in the coordinates of the turned frame.
        Rect finder = scanner.getFramingRectInPreview(h, w);
        // Leaves a margin of 5 pixels round the code inside the viewfinder. The same 5 is
        // subtracted when the code is placed below.
        int size = Math.min(finder.width(), finder.height()) - 10;
        BitMatrix code = new QRCodeWriter().encode("TRK7", BarcodeFormat.QR_CODE, size, size);
        // NV21 holds a luminance plane of w*h bytes followed by a chroma plane half that size, so
        // 640x480 gives 460800 bytes. Filling with 128 leaves the chroma neutral, and the loop
        // writes only the first w*h bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Maps frame pixel (x, y) to code module (cx, cy) in the turned picture: the turn
                // makes the picture's column h-1-y and its row x, and then the finder offset and
                // the margin are removed. For example, y = h-1-finder.left-5 gives cx = 0.
                int cx = h - 1 - y - finder.left - 5, cy = x - finder.top - 5;
                boolean dark = cx >= 0 && cy >= 0 && cx < size && cy < size && code.get(cx, cy);
                // Dark modules get luminance 0 and all other pixels 255, which gives the decoder
                // full contrast.
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Calls the preview callback directly rather than waiting for the camera. The idle that
        // follows runs whatever the decode posted to the main thread before the result is checked.
        scanner.onPreviewFrame(frame, camera);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("TRK7", shadowOf(activity).getResultIntent().getStringExtra("scanned_data"));
    }
}
