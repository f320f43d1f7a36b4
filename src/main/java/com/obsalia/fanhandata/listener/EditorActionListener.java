/*
 * Turns any editor action from the page box into a page jump on the revise screen.
 */
package com.obsalia.fanhandata.listener;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obsalia.fanhandata.revise.ReviseActivity;

/**
 * The keyboard's action key in the page number box of the revise screen goes to that page.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final ReviseActivity activity;

    public EditorActionListener(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.goToPage();
        // Returns true for every action id, even with a null event, so the keyboard's own handling
        // never runs.
        return true;
    }
}
