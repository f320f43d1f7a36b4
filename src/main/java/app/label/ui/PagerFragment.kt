/*
 * Hosts the pager of collect pages and keeps it in step with the activity-scoped LabelViewModel.
 * onCreateView inflates the binding, applies the status bar, starts observing status and
 * pageIndex, and wires the three buttons. A SUCCESS status builds the pager from pages. Each swipe
 * then writes its index into pageIndex and launches a prefetch. Every pageIndex value moves the
 * pager without animation if needed and refreshes the page counter and progress bar, so a swipe
 * comes back through the same observer.
 */
package app.label.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import databinding.PagerFragmentBinding
import com.obsalia.fanhandata.model.entity.Status
import com.obsalia.fanhandata.util.StatusBarHelper
import kotlinx.coroutines.launch

/**
 * Viewpager fragment
 * role
 *      viewpager container of the collect pages
 * error
 *      error view
 *
 * */
class PagerFragment : Fragment() {

    private lateinit var binding: PagerFragmentBinding
    private lateinit var mViewModel: LabelViewModel



    /**
     * show the load status, set up the pager once loaded
     * */
    private fun handleStatus(status: Status) {
        // Every status is shown, but only SUCCESS builds the pager and reveals the retry button.
        binding.statusView.status = status
        if (status == Status.SUCCESS) {
            setupPager()
            binding.retryButton.visibility = View.VISIBLE
            // With no pages the maximum becomes Int.MAX_VALUE, leaving the bar nearly empty. With
            // 5 pages it is 5.
            binding.progressBar.max = mViewModel.pages?.size ?: Int.MAX_VALUE
        }
    }

    /**sync viewpager with the selected position
     *
     * */
    private fun handlePageChanged(position: Int) {
        // After a swipe the pager is already on this index, so the check skips a redundant
        // setCurrentItem.
        if(binding.viewPager.currentItem != position){
            binding.viewPager.setCurrentItem(position, false)
        }
        val max = mViewModel.pages?.size ?: Int.MAX_VALUE
        // Position 0 of 5 pages reads "1/5", and the bar progress is 1 of max 5.
        binding.pageText.text = "${position + 1}/${max}"
        binding.progressBar.progress = position + 1
    }


    /**click listeners
     * */
    private fun onErrorClick(view: View) {
        mViewModel.reload()
    }

    private fun onRetryClick(view: View) {
        mViewModel.retry()
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }


    private fun initViewModel() {
        mViewModel = ViewModelProvider(requireActivity()).get(LabelViewModel::class.java)
        mViewModel.status.observe(viewLifecycleOwner, Observer { handleStatus(it) })
        mViewModel.pageIndex.observe(viewLifecycleOwner, Observer { handlePageChanged(it) })

    }



    private fun setupPager() {
        // Without pages nothing is attached and the pager stays empty.
        val pages = mViewModel.pages ?: return
        // The child fragment manager is used because the pages are nested in this fragment.
        val adapter = FragmentBeanPagerAdapter(pages, childFragmentManager)
        binding.viewPager.adapter = adapter
        // Set up again on every load: the listener of the load before goes.
        binding.viewPager.clearOnPageChangeListeners()

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {

            }

            override fun onPageSelected(position: Int) {
                // The listener runs on the main thread, so the value setter notifies this fragment
                // and every page fragment at once.
                mViewModel.pageIndex.value = position
                // lifecycleScope belongs to this fragment, so the prefetch is cancelled when the
                // fragment is destroyed.
                lifecycleScope.launch {
                    mViewModel.prefetch()
                }

            }

        })
    }

    private fun setupClickListeners() {
        binding.statusView.setOnErrorClickListener(::onErrorClick)
        binding.retryButton.setOnClickListener(::onRetryClick)
        binding.backButton.setOnClickListener(::onBackClick)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The binding must exist before initViewModel, because both observers' handlers write to
        // it.
        binding = PagerFragmentBinding.inflate(inflater)
        StatusBarHelper.applyStatusBar(activity, 0, binding.statusBarView)
        initViewModel()
        setupClickListeners()
        return binding.root
    }
}
