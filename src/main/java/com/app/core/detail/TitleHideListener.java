/*
 * Pairs with the fade-out of the toolbar title: acting at the end lets the fade be seen, and
 * INVISIBLE still keeps the title's space in the layout.
 */
package com.app.core.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.obsalia.fanhandata.projectdetail.ProjectActivity;

/**
 * Hides the toolbar's title once it has faded out.
 */
public class TitleHideListener extends AnimatorListenerAdapter {
    private final ProjectActivity activity;

    public TitleHideListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProjectActivity.getTitleView(activity).setVisibility(View.INVISIBLE);
    }
}
