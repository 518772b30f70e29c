package com.bellevan.app.base.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Permission checks. The camera check asks for the permission when it is missing (request code
 * CAMERA_REQUEST_CODE) and answers false; the caller starts the scan when the result comes back.
 */
public class PermissionHelper {
    public static final int CAMERA_REQUEST_CODE = 5004;

    public static boolean checkCameraPermission(Activity activity) {
        if (granted(activity, Manifest.permission.CAMERA)) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        return false;
    }

    public static boolean checkCameraPermission(Fragment fragment) {
        if (granted(fragment.getActivity(), Manifest.permission.CAMERA)) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        return false;
    }

    /**
     * True when both location permissions that tracking needs are granted.
     */
    public static boolean hasPermissions(Fragment fragment) {
        return granted(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                && granted(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
