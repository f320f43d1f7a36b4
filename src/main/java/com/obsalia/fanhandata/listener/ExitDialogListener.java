/*
 * Closes the revise screen from a dialog button.
 */
package com.obsalia.fanhandata.listener;

import android.content.DialogInterface;

import com.obsalia.fanhandata.revise.ReviseActivity;

/**
 * "OK" on the revise screen's "leave without submitting?" question leaves it.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    private final ReviseActivity activity;

    public ExitDialogListener(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not read, so whichever button this listener is set on closes the screen.
        activity.finish();
    }
}
