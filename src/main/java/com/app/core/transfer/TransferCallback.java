/*
 * Carries the outcome of loading the withdrawal terms from TransferViewModel back to the transfer
 * screen; both methods are package-private and are called by that view model.
 */
package com.app.core.transfer;

import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.cash.TransferActivity;

/**
 * Hears how loading the withdrawal terms ended: once loaded, the points already typed are
 * computed; a failure is shown, and the next tap on the withdraw button tries again.
 */
public final class TransferCallback {
    private final TransferActivity activity;

    public TransferCallback(TransferActivity activity) {
        this.activity = activity;
    }

    void onLoaded() {
        // The terms may arrive after the user has typed, so the box's current text is run through
        // the same computation the text watcher uses.
        EditText points = activity.findViewById(R.id.points);
        TransferActivity.onAmountChanged(activity, points.getText());
    }

    /** message is null when the server could not be reached. */
    void onFailed(String message) {
        // A server failure that carries no message also lands here and shows the network error.
        if (message == null) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            ToastUtils.showShort(message);
        }
    }
}
