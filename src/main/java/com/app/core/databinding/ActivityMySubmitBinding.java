/*
 * Reuses the parent's lookups, so activity_my_submit needs the ids back, refresh_layout and
 * recycler_view.
 */
package com.app.core.databinding;

import android.view.View;

/**
 * Binding of activity_my_submit, a list laid out as activity_my_projects is.
 */
public class ActivityMySubmitBinding extends ActivityMyProjectsBinding {
    public ActivityMySubmitBinding(View root) {
        super(root);
    }
}
