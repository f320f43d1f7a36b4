/*
 * Ties the upload dialog's progress and buttons to the revise screen.
 */
package com.obsalia.fanhandata.listener;

import com.obsalia.fanhandata.revise.ReviseActivity;

import d.j.a.g.UploadDialog;

/**
 * The upload dialog of the revise screen: it follows the upload's percentage, goes on from where
 * a failed upload stopped, and leaves the screen once the changes are submitted.
 */
public final class SubmitDialogListener implements UploadDialog.Listener {
    private final ReviseActivity activity;

    public SubmitDialogListener(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(UploadDialog dialog) {
        // The dialog is the lifecycle owner, so the percentage stops reaching it once the dialog
        // is destroyed.
        activity.viewModel.getProgressPercent().observe(dialog, dialog::setProgress);
    }

    @Override
    public void onRetry(UploadDialog dialog) {
        // Each retry gets a fresh SubmitUploadListener, which reports back to whichever dialog it
        // finds on the screen.
        activity.submit(new SubmitUploadListener(activity), 0, true);
    }

    @Override
    public void onDone(UploadDialog dialog) {
        activity.finish();
    }
}
