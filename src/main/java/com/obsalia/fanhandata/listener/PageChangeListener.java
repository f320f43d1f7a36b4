/*
 * Feeds the pager's selected page into the revise view model.
 */
package com.obsalia.fanhandata.listener;

import androidx.viewpager.widget.ViewPager;

import com.obsalia.fanhandata.revise.ReviseActivity;

/**
 * Keeps the revise view model's selected page in step with the pager.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ReviseActivity activity;

    public PageChangeListener(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection is tracked, not scrolling. It fires for jumps made in code as well as for
        // swipes.
        activity.viewModel.setSelectedIndex(position);
    }
}
