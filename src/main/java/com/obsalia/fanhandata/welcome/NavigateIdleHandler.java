/*
 * Starts the permission request through retryPermissions, the same call the retry dialog makes.
 */
package com.obsalia.fanhandata.welcome;

import android.os.MessageQueue;

/**
 * Once the splash is drawn and the main thread is idle, asks for the permissions; runs once.
 */
public final class NavigateIdleHandler implements MessageQueue.IdleHandler {
    private final WelcomeActivity activity;

    public NavigateIdleHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        WelcomeActivity.retryPermissions(activity);
        // Returning false removes the handler from the queue after this call.
        return false;
    }
}
