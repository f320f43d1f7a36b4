/*
 * Binds the user's projects into rows built from the same layout and holder as the home project
 * list, so both lists look alike. The list is swapped whole through setItems, which redraws every
 * row instead of diffing.
 */
package com.app.core.projects;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.adapter.ProjectListAdapter;
import com.obsalia.fanhandata.model.entity.MyProjectsResponse;

import java.util.List;

/**
 * The user's projects, each with its name, summary and price, as the home list shows a project.
 */
public class MyProjectsAdapter extends RecyclerView.Adapter<ProjectListAdapter.Holder> {
    /**
     * Kept by reference, not copied: the adapter reads whatever list it was given last.
     */
    private List<MyProjectsResponse.ProjectsBean> items;
    private final ProjectClickListener listener;

    public MyProjectsAdapter(List<MyProjectsResponse.ProjectsBean> items, ProjectClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setItems(List<MyProjectsResponse.ProjectsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ProjectListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectListAdapter.Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_project, parent, false));
    }

    @Override
    public void onBindViewHolder(ProjectListAdapter.Holder holder, int position) {
        MyProjectsResponse.ProjectsBean project = items.get(position);
        holder.getName().setText(project.getName());
        holder.getSummary().setText(project.getAbstractX());
        // A missing price is formatted as 0.
        holder.getPrice().setText(holder.itemView.getContext().getString(R.string.project_price,
                project.getPrice() == null ? 0 : project.getPrice()));
        // The click lambda captures the project bound now, and rebinding a recycled row replaces
        // it, so a tap opens the row's current project.
        holder.itemView.setOnClickListener(v -> listener.onProjectClick(v, project));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
