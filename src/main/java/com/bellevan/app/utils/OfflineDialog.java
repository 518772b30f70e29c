package com.bellevan.app.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.milenow.app.R;

/**
 * Tells the user that the action needs a network connection.
 */
public class OfflineDialog {

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.offline_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
