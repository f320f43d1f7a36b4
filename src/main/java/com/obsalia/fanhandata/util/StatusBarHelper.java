/*
 * applyStatusBar builds on setStatusBarColor, which calls Window.setStatusBarColor and so needs
 * API 21 or later.
 */
package com.obsalia.fanhandata.util;

import android.app.Activity;
import android.view.View;

/**
 * Colours the status bar of a screen; 0 makes it transparent.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Lays the screen under a status bar of that colour; the view keeps the bar's height clear. */
    public static void applyStatusBar(Activity activity, int color, View statusBarView) {
        setStatusBarColor(activity, color);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content from the screen's top edge, under
        // the bar, without hiding the bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The height comes from the platform's status_bar_height dimen, looked up by name. If the
        // dimen is not found, the id is 0 and the placeholder gets no height.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarView.getLayoutParams().height = id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
