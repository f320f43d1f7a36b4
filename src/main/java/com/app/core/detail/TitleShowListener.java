/*
 * Pairs with the fade-in of the toolbar title: the title must be visible when the animation
 * starts, or the fade would run on a view that cannot be seen.
 */
package com.app.core.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obsalia.fanhandata.projectdetail.ProjectActivity;

/**
 * Shows the toolbar's title as it starts to fade in.
 */
public class TitleShowListener extends AnimatorListenerAdapter {
    private final ProjectActivity activity;

    public TitleShowListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ProjectActivity.getTitleView(activity).setVisibility(View.VISIBLE);
    }
}
