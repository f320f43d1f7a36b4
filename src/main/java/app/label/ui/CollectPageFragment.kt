/*
 * Shows one pager page as a vertical list of the items of fragmentBean and plays or stops the
 * music views in its rows to follow the shared page index. Attached rows register their MusicView
 * as a weak reference, and detached rows remove theirs. When pageIndex changes, the page plays
 * every registered view if the index equals its own position and stops them otherwise. Rows
 * attaching while the page is already selected start playing at once. On destroy, whatever is
 * still registered is stopped.
 */
package app.label.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.collect.adapter.CollectAdapter
import app.collect.adapter.ListSpacingDecoration
import databinding.CollectPageBinding
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.FragmentBean
import com.obsalia.fanhandata.widget.MusicView
import java.lang.ref.WeakReference

/**
 * One pager page, showing the widgets of a fragmentBean
 * */
class CollectPageFragment(
        private val position: Int,
        private val fragmentBean: FragmentBean
) : Fragment() {


    private lateinit var binding: CollectPageBinding
    private lateinit var mViewModel: LabelViewModel
    private lateinit var mAdapter: CollectAdapter
    /**
     * Weak references do not keep a recycled or destroyed row view reachable, so a null get() is
     * skipped wherever the list is walked.
     */
    private val musicViews = ArrayList<WeakReference<MusicView>>()

    /**
     * A null index, or one naming another page, stops playback. For example, page 2 stops when the
     * index is 3 and plays when it is 2.
     */
    private fun onPageSelected(position: Int?) {
        if (position == null || position != this.position) {
            stopAll()
        } else {
            playAll()
        }
    }

    private fun setupRecyclerView() {
        val items = fragmentBean.items
        mAdapter = CollectAdapter(items, CollectItemListener())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CollectPageFragment.mAdapter
            addItemDecoration(ListSpacingDecoration())
            setHasFixedSize(true)
            // keep track of the music views so they follow the page selection
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    // Rows whose R.id.root is not found give null and are not tracked.
                    view.findViewById<MusicView>(R.id.root)?.also {
                        musicViews.add(WeakReference(it))
                        // The page shown plays its rows as they attach.
                        if (mViewModel.pageIndex.value == position) it.play()
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    // Entries are matched by reference identity, so only this row's view is
                    // dropped.
                    view.findViewById<MusicView>(R.id.root)?.also { v -> musicViews.removeAll { it.get() === v } }
                }

            })
        }

    }

    private fun playAll() {
        musicViews.forEach {
            it.get()?.play()
        }
    }

    private fun stopAll() {
        musicViews.forEach {
            it.get()?.stop()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = CollectPageBinding.inflate(inflater)
        // The view model is scoped to the activity, so this is the same instance whose pageIndex
        // PagerFragment writes on each swipe.
        mViewModel = ViewModelProvider(requireActivity()).get(LabelViewModel::class.java)
        // LiveData delivers the current index once the page starts, before its rows attach; the
        // rows of a page created while already selected play as they attach.
        mViewModel.pageIndex.observe(viewLifecycleOwner, Observer { onPageSelected(it) })
        setupRecyclerView()
        return binding.root
    }

    override fun onDestroy() {
        // This stops views still registered, including ones on a page that was playing.
        stopAll()
        super.onDestroy()
    }
}
