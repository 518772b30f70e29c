/*
 * Starts the camera or a content picker from a fragment under its own request code, then, given
 * that code and the returned intent, writes the result into a new cache file. The camera branch
 * compresses the returned bitmap as JPEG at quality 90; the gallery branch copies the picked
 * content's bytes unchanged.
 */
package com.bellevan.app.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or picks an image for a fragment, and turns the result into a file in the app's
 * cache whose path getImagePath returns (null when nothing was taken).
 */
public class ImagePicker {
    public static final int CAMERA_REQUEST_CODE = 3001;
    public static final int GALLERY_REQUEST_CODE = 3002;

    public static void openCamera(Fragment fragment) {
        fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
    }

    public static void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    public static String getImagePath(int requestCode, int resultCode, Intent data, Activity activity) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        // The millisecond timestamp keeps successive attachments from sharing a name.
        File file = new File(activity.getCacheDir(), "attachment_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == CAMERA_REQUEST_CODE && data.getExtras() != null) {
                // With no output location in the capture intent, the camera returns its picture as
                // the bitmap extra named data.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                if (photo == null) {
                    file.delete();
                    return null;
                }
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else if (requestCode == GALLERY_REQUEST_CODE && data.getData() != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read signals the end of the stream.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                // Removes the empty file just created when the result matches neither branch.
                file.delete();
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
