/*
 * Retries loading the revise screen's submission through its view model.
 */
package com.obsalia.fanhandata.listener;

import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.obsalia.fanhandata.revise.ReviseActivity;

/**
 * A tap on the revise screen's error page loads the submission again.
 */
public final class LoaderListener implements Callback.OnReloadListener {
    private final ReviseActivity activity;

    public LoaderListener(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        // The tapped view is not used; any tap on the error page reloads.
        activity.viewModel.reloadData();
    }
}
