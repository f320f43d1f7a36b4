/*
 * Drives the toolbar from the detail screen's scroll position, using static accessors on
 * ProjectActivity for the toolbar, the header height and the title view. The toolbar's alpha
 * follows scrollY linearly across range. The title animations are called only when the scroll
 * crosses range in either direction.
 */
package com.app.core.detail;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.obsalia.fanhandata.projectdetail.ProjectActivity;

/**
 * As the header scrolls away under the toolbar, the bar's colour comes in; once the header has
 * gone, the project's name shows in the toolbar, and it goes again when the header comes back.
 */
public class DetailScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final ProjectActivity activity;

    public DetailScrollListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View toolbar = ProjectActivity.getToolbar(activity);
        // range is how far the page scrolls before the header's bottom meets the toolbar, and
        // never less than 1, so the division is defined. A 600 px header under a 150 px toolbar
        // gives 450, and scrollY 225 then gives alpha 0.5.
        int range = Math.max(1, ProjectActivity.getHeaderHeight(activity) - toolbar.getHeight());
        toolbar.setAlpha(Math.min(1f, (float) scrollY / range));
        // Comparing the threshold with the title's current visibility limits the animation calls
        // to scroll events where the two disagree.
        boolean titleShown = ProjectActivity.getTitleView(activity).getVisibility() == View.VISIBLE;
        if (scrollY >= range && !titleShown) {
            ProjectActivity.animateTitleIn(activity);
        } else if (scrollY < range && titleShown) {
            ProjectActivity.animateTitleOut(activity);
        }
    }
}
