package com.obsalia.fanhandata.util;

import android.app.Activity;

/**
 * Colours the status bar of a screen; 0 makes it transparent.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
