/*
 * Holds the views of a list screen: the back view, the refresh layout and its RecyclerView. The
 * public constructor finds each one once, from a root the caller has already inflated. Nothing is
 * observed, so executeBindings is empty.
 */
package com.app.core.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding of activity_my_projects.
 */
public class ActivityMyProjectsBinding extends AppBinding {
    public final View back;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public ActivityMyProjectsBinding(View root) {
        super(root, 0);
        back = root.findViewById(R.id.back);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    protected void executeBindings() {
    }
}
