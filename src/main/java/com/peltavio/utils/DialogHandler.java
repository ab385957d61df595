/*
 * Hands out one lazily created instance, whose method builds a new progress dialog on each call;
 * showing and dismissing it is left to the caller.
 */
package com.peltavio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DialogHandler {

    private static DialogHandler instance;

    public static DialogHandler getInstance() {
        if (instance == null) {
            instance = new DialogHandler();
        }
        return instance;
    }

    /**
     * A plain dialog holding a spinning progress bar, owned by the activity.
     */
    public Dialog createProgress(Activity activity, Context context) {
        Dialog dialog = new Dialog(activity);
        // The spinner is the whole content, with no text.
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
