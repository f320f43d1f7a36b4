/*
 * Holds the welcome screen's icon view; it has no observables, so it has zero slots and nothing to
 * write in executeBindings.
 */
package com.obsalia.fanhandata.databinding;

import android.view.View;
import android.widget.ImageView;

import com.obsalia.fanhandata.R;

/**
 * Binding of activity_welcome.
 */
public class WelcomeBinding extends AppBinding {
    public final ImageView appIcon;

    public WelcomeBinding(View root) {
        super(root, 0);
        appIcon = root.findViewById(R.id.app_icon);
    }

    @Override
    protected void executeBindings() {
    }
}
