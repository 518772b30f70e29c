package com.bellevan.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Places phone calls. REQUEST_CALL_PHONE is the request code for the CALL_PHONE permission.
 */
public class PhoneUtils {
    public static final int REQUEST_CALL_PHONE = 4001;

    public static void call(String number, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
