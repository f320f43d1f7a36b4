/*
 * Shows submissions in rows of the shared project layout, using the name line for the submission
 * time and the summary line for the status. As a ListAdapter, it diffs each list it is given on a
 * background thread using SAME_RUN, and updates only the rows that changed.
 */
package com.app.core.submits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.adapter.ProjectListAdapter;
import com.obsalia.fanhandata.model.entity.MySubmitsResponse.SubmitBean;

import java.text.DateFormat;
import java.util.Date;

/**
 * The user's submissions, each with when it was submitted and its status; a tap hands it on.
 */
public class MySubmitAdapter extends ListAdapter<SubmitBean, ProjectListAdapter.Holder> {
    /**
     * Two rows are the same submission when their uuids are equal; a matched row is rebound only
     * when the whole bean no longer equals the old one.
     */
    private static final DiffUtil.ItemCallback<SubmitBean> SAME_RUN = new DiffUtil.ItemCallback<SubmitBean>() {
        @Override
        public boolean areItemsTheSame(SubmitBean oldItem, SubmitBean newItem) {
            return oldItem.getUuid().equals(newItem.getUuid());
        }

        @Override
        public boolean areContentsTheSame(SubmitBean oldItem, SubmitBean newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final Consumer<SubmitBean> listener;

    public MySubmitAdapter(Consumer<SubmitBean> listener) {
        super(SAME_RUN);
        this.listener = listener;
    }

    @Override
    public ProjectListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectListAdapter.Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_project, parent, false));
    }

    @Override
    public void onBindViewHolder(ProjectListAdapter.Holder holder, int position) {
        SubmitBean submit = getItem(position);
        Context context = holder.itemView.getContext();
        // getTime is read as milliseconds since the epoch and shown in the device locale, with a
        // medium date and a short time.
        holder.getName().setText(context.getString(R.string.submitted_at,
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(submit.getTime()))));
        String[] statuses = context.getResources().getStringArray(R.array.submit_statuses);
        int status = submit.getStatus();
        // The status indexes the string array. A value outside it, such as 7 with three entries or
        // a negative one, is shown as the bare number.
        holder.getSummary().setText(status >= 0 && status < statuses.length ? statuses[status] : String.valueOf(status));
        // Submissions have no price, so that line is removed from the row layout.
        holder.getPrice().setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> listener.accept(submit));
    }
}
