/*
 * Turns the revise screen's upload callbacks into a result on the upload dialog that is showing,
 * if there is one.
 */
package com.obsalia.fanhandata.listener;

import com.obsalia.fanhandata.revise.ReviseActivity;

import d.j.a.g.UploadDialog;

/**
 * Shows on the upload dialog how the resubmit went: stopped at a file or at the answers (to be
 * tried again), or done.
 */
public final class SubmitUploadListener implements ReviseActivity.UploadListener {
    private final ReviseActivity activity;

    public SubmitUploadListener(ReviseActivity activity) {
        this.activity = activity;
    }

    /** A file of the page at index is stored, or failed. */
    @Override
    public void onUploadResult(int index, boolean success) {
        if (!success) {
            // A successful file reports nothing; a failed one is reported as a failed result at
            // the same index.
            onUploadResult(false, index);
        }
    }

    /** The changes are submitted, or the upload stopped at the page at index. */
    @Override
    public void onUploadResult(boolean success, int index) {
        UploadDialog dialog = UploadDialog.find(activity.getSupportFragmentManager());
        // When no dialog is found, for instance after it was dismissed, the result is dropped.
        if (dialog != null) {
            dialog.setResult(success);
        }
    }
}
