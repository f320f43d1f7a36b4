/*
 * Holds the search screen's views and shows or hides the progress bar from an observable loading
 * flag that the screen hands in.
 */
package com.obsalia.fanhandata.databinding;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.R;

/**
 * Binding of activity_search: the progress bar shows while loading holds.
 */
public class ActivitySearchBinding extends AppBinding {
    public final View backButton;
    public final SearchView searchView;
    public final RecyclerView recyclerView;
    private final View progress;
    private ObservableField<String> query;
    private ObservableBoolean loading;

    public ActivitySearchBinding(View root) {
        // One slot, id 0, for loading; the query is never registered, so changing it schedules no
        // rebind.
        super(root, 1);
        backButton = root.findViewById(R.id.back);
        searchView = root.findViewById(R.id.search_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        progress = root.findViewById(R.id.progress);
    }

    /** No view shows the query: the search view holds what is typed. */
    public void setQuery(ObservableField<String> query) {
        this.query = query;
    }

    public ObservableField<String> getQuery() {
        return query;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    public void setLoading(ObservableBoolean loading) {
        this.loading = loading;
        // Registering also asks for a rebind, so the bar takes the new flag's value on the next
        // frame.
        observe(0, loading);
    }

    @Override
    protected void executeBindings() {
        // A null or false flag hides the bar with GONE, which takes it out of the layout.
        progress.setVisibility(loading != null && loading.get() ? View.VISIBLE : View.GONE);
    }
}
