/*
 * Renders a list of TaskStatus items, each row bound through ItemTaskStatusBinding with a
 * one-based index label and the status itself. Taps on a row's container call the caller's
 * listener with the row's zero-based position, passed in the parameter named taskStatusId.
 */
package app.collect.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obsalia.fanhandata.model.entity.TaskStatus
import app.databinding.ItemTaskStatusBinding

class TaskStatusAdapter(val taskStatuses: List<TaskStatus>, val listener: OnItemClickListener) :
    RecyclerView.Adapter<TaskStatusAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Indexes the list directly, so position must fall within taskStatuses.
        holder.bind(position, taskStatuses[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false; the RecyclerView adds the row view itself.
        val binding = ItemTaskStatusBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return taskStatuses.size
    }

    interface OnItemClickListener {
        fun onItemClick(taskStatusId: Int)
    }

    class ViewHolder(val binding: ItemTaskStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, taskStatus: TaskStatus, listener: OnItemClickListener) {
            // Shown numbering starts at 1
            binding.setIndex("${position + 1}")
            binding.setTaskStatus(taskStatus)
            binding.itemContainer.setOnClickListener { onItemClicked(listener, position, it) }
        }

        companion object {
            /**
             * The tapped view is ignored and the position is forwarded as is, so tapping the third
             * row reports 2.
             */
            private fun onItemClicked(listener: OnItemClickListener, position: Int, it: View) {
                listener.onItemClick(position)
            }
        }

    }
}
