/*
 * A grant pushes true into WelcomeActivity's ready subject. A refusal never pushes false; it only
 * shows the dialog.
 */
package com.obsalia.fanhandata.welcome;

import androidx.appcompat.app.AlertDialog;

import com.obsalia.fanhandata.R;

import io.reactivex.functions.Consumer;

/**
 * With every permission granted the splash may end; otherwise the user is told why they are
 * needed and asked again, or leaves.
 */
public final class PermissionResultConsumer implements Consumer<Boolean> {
    private final WelcomeActivity activity;

    public PermissionResultConsumer(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            WelcomeActivity.getReadySubject(activity).onNext(true);
            return;
        }
        // The dialog can't be cancelled, so back or an outside tap won't close it. The user must
        // pick retry, which asks again through retryPermissions, or exit, which finishes the
        // splash.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permissions_needed)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> WelcomeActivity.retryPermissions(activity))
                .setNegativeButton(R.string.exit, (dialog, which) -> activity.finish())
                .show();
    }
}
