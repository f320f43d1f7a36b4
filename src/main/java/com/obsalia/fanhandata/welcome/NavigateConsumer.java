/*
 * The emitted value is ignored: every item reaching this consumer opens the home screen through
 * WelcomeActivity.navigateToMain.
 */
package com.obsalia.fanhandata.welcome;

import io.reactivex.functions.Consumer;

/**
 * Leaves the splash for the home screen.
 */
public final class NavigateConsumer implements Consumer<Boolean> {
    private final WelcomeActivity activity;

    public NavigateConsumer(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean ready) {
        WelcomeActivity.navigateToMain(activity);
    }
}
