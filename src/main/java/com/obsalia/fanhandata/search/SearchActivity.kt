/*
 * Runs a project search screen. onCreate binds the layout's query and loading observables, loads
 * projects in the background through ProjectsLoader and hands them on the main thread to
 * ProjectsSubscriber, then sets up an empty list adapter and a search field that is open from the
 * start. Query text changes go to QueryTextListener and item clicks go to ProjectClickListener.
 * filterProjects rebuilds the adapter's items from the projects LiveData, so it shows nothing
 * until that LiveData holds a value. Every call to finish, including the back button's, ends with
 * a fade transition.
 */
package com.obsalia.fanhandata.search

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.adapter.ProjectListAdapter
import com.obsalia.fanhandata.databinding.ActivitySearchBinding
import com.obsalia.fanhandata.model.entity.ProjectBean
import com.obsalia.fanhandata.util.StatusBarHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivitySearchBinding
    lateinit var searchView: SearchView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ProjectListAdapter
    /**
     * Read by filterProjects, so it must be assigned before the first filter call, because reading
     * an unassigned lateinit property throws.
     */
    lateinit var projects: LiveData<List<ProjectBean>>
    val query = ObservableField("")
    /**
     * Starts true, before any project data has been loaded.
     */
    val loading = ObservableBoolean(true)

    companion object {
        // Public entry point that forwards to the private filterProjects, so listener classes that
        // hold the activity can trigger filtering.
        fun filterProjects(activity: SearchActivity, query: String){
            activity.filterProjects(query)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.back)
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, 0)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        binding.query = query
        binding.loading = loading
        binding.backButton.setOnClickListener(this)
        // Load the projects in the background and deliver them on the main thread
        Observable.create(ProjectsLoader(this)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(ProjectsSubscriber(this))
        recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        // The adapter starts empty, and results appear only after a filter call replaces its
        // items.
        val list: ArrayList<ProjectBean> = ArrayList()
        adapter = ProjectListAdapter(list, ProjectClickListener(this))
        recyclerView.adapter = adapter
        searchView = binding.searchView
        // Clearing iconified and expanding the action view keep the search field open on entry
        // instead of showing only an icon.
        searchView.isIconified = false
        searchView.onActionViewExpanded()
        searchView.queryHint = getString(R.string.searchview_hint)
        // These ids are AppCompat's internal SearchView children, and clearing the backgrounds of
        // the plate and submit area removes their default decoration.
        val searchPlate = searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)
        searchPlate.background = null
        val submitArea = searchView.findViewById<View>(androidx.appcompat.R.id.submit_area)
        submitArea.background = null
        val searchSrcText = searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        searchSrcText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        searchView.setOnQueryTextListener(QueryTextListener(this))
    }

    /**
     * 过滤项目
     * @param query 查询字符串
     */
    private fun filterProjects(query: String) {
        // A null value means nothing is loaded yet, and the call then leaves the list unchanged.
        val list = projects.value
        if (list != null) {
            // A blank or whitespace-only query clears the list instead of matching every project.
            if (query.trim() == "") {
                adapter.setItems(ArrayList())
            } else {
                val items: ArrayList<ProjectBean> = ArrayList()
                for (i in list.indices) {
                    // Matching is a case-sensitive substring test of the untrimmed query against
                    // the id or the name. For example, "ab" keeps a project with id "xabc" but not
                    // one with "XABC", and " ab" does not match "xabc".
                    if (list[i].id.contains(query) ||
                        (list[i].name != null && list[i].name.contains(query))
                    ) {
                        items.add(list[i])
                    }
                }
                adapter.setItems(items)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Setting the fade right after super.finish applies this exit animation to every finish,
        // including the back button's.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
