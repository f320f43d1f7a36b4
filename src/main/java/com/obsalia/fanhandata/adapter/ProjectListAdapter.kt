/*
 * Binds ProjectBean items into rows of the item_project layout through Holder, which the
 * user-project and submission adapters reuse for their own rows. The list is replaced whole by
 * setItems, which redraws every row, and taps go to an optional listener.
 */
package com.obsalia.fanhandata.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.ProjectBean

/**
 * A list of projects, each with its name, summary and price; a tap hands the project on.
 */
class ProjectListAdapter(
    private var items: List<ProjectBean>,
    private val listener: OnProjectClickListener?
) : RecyclerView.Adapter<ProjectListAdapter.Holder>() {

    /**
     * Declared as a fun interface so that Kotlin callers can pass a lambda as well.
     */
    fun interface OnProjectClickListener {
        fun onProjectClick(view: View, project: ProjectBean)
    }

    /**
     * Looks up the three text views once per row view, so rebinding a recycled row does not search
     * the views again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.project_name)
        val summary: TextView = view.findViewById(R.id.project_summary)
        val price: TextView = view.findViewById(R.id.project_price)
    }

    fun setItems(items: List<ProjectBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_project, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val project = items[position]
        holder.name.text = project.name
        holder.summary.text = project.abstractX
        // A null price is formatted as 0.
        holder.price.text = holder.itemView.context.getString(R.string.project_price, project.price ?: 0)
        // With no listener, the row still takes clicks, but nothing happens.
        holder.itemView.setOnClickListener { listener?.onProjectClick(it, project) }
    }

    override fun getItemCount() = items.size
}
