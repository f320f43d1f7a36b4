/*
 * Flips one bit of the window's system UI flags each time the picture viewer opens or closes.
 */
package com.app.core.detail;

import android.view.View;

import com.obsalia.fanhandata.projectdetail.ProjectActivity;
import com.obsalia.imagewatcher.ImageWatcher;

/**
 * The screen's dark status bar icons would vanish on the picture viewer's black: they turn light
 * while it shows and dark again when it closes.
 */
public class WatcherStateListener implements ImageWatcher.OnStateChangedListener {
    private final ProjectActivity activity;

    public WatcherStateListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(ImageWatcher watcher, boolean showing) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so that only the light-status-bar bit changes; flags
        // that hold that bit lose it while the viewer shows and get it back on close.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(showing ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
