/*
 * One static field holds the current dialog; show hides any earlier one first so dialogs never
 * stack, and hide clears the field even when nothing is showing.
 */
package com.bellevan.app.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows one blocking progress dialog at a time and hides it.
 */
public class LoadingDialogHelper {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        hide();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
