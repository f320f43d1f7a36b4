/*
 * Shows the collection list screen and runs its delete flow on a CollectViewModel shared with the
 * hosting activity. Inflating the binding, then observing the view model's status, comes first,
 * and each SUCCESS status rebuilds the list from the view model's bean. A delete tap may first ask
 * about unsaved changes. It then confirms and submits behind a loading dialog and saves only when
 * both succeed. Back finishes the activity, and next hands control to CollectActivity.
 */
package app.collect.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.collect.adapter.CollectAdapter
import app.collect.adapter.ListSpacingDecoration
import app.databinding.CollectBinding
import app.dialog.MessageDialogFragment
import app.utils.LoadingDialog
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.CollectWidgetBean
import com.obsalia.fanhandata.model.entity.Results
import com.obsalia.fanhandata.model.entity.Status
import com.obsalia.fanhandata.project.collect.CollectActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.obsalia.fanhandata.util.StatusBarHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CollectFragment : Fragment() {

    private lateinit var binding: CollectBinding

    private lateinit var viewModel: CollectViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        StatusBarHelper.setStatusBarColor(activity, 0x00000000)
        // The binding must exist before initViewModel runs, because the status observer writes to
        // binding.statusView.
        binding = CollectBinding.inflate(inflater)

        initViewModel()
        bindClickListeners()
        return binding.root
    }

    private fun initRecyclerView() {
        // A new adapter is built on every call, and it shows an empty list when the view model has
        // no bean yet.
        val adapter = CollectAdapter(viewModel.bean?.items ?: emptyList(),
            object : CollectAdapter.CollectWidgetAdapterListener {
                override fun onDeleteItem(position: Int) {
                    // The delete runs in the fragment's lifecycleScope, so it is cancelled if the
                    // fragment is destroyed first.
                    lifecycleScope.launch {
                        viewModel.deleteItem(position)

                    }
                }

                override fun onClearFocus() {
                    // Making the container focusable lets it take focus from the field being
                    // edited before the keyboard is hidden.
                    binding.contentFrame.isFocusable = true
                    binding.contentFrame.isFocusableInTouchMode = true
                    binding.contentFrame.requestFocus()
                    KeyboardUtils.hideSoftInput(binding.contentFrame)
                }

                override fun isReadOnly(): Boolean {
                    // Widgets are always offered to the user as editable.
                    return false
                }

                override fun onShowConfirm(
                    longText: String?,
                    shortText: String?,
                    okClick: (() -> Unit)?,
                    cancelClick: (() -> Unit)?
                ) {
                }

                override fun onWidgetEdited(bean: CollectWidgetBean) {
                }

                override fun onContentChanged() {
                }

                override fun onTextClick(text: String) {
                }

                override fun onLoadImage(url: String, imageView: ImageView) {
                }

                override fun onWidgetRemoved(bean: CollectWidgetBean) {
                }

                override fun onWidgetSelected(bean: CollectWidgetBean) {
                }

                override fun onWidgetChanged(bean: CollectWidgetBean) {
                }

                override fun onWidgetClicked(bean: CollectWidgetBean) {
                }
            })

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            setHasFixedSize(true)
            // initRecyclerView runs again on each SUCCESS status, so this guard stops spacing
            // decorations from stacking up; the layout manager and adapter are simply replaced.
            if (itemDecorationCount == 0) addItemDecoration(ListSpacingDecoration())
        }
    }


    private fun bindClickListeners() {
        binding.statusView.setOnErrorClickListener(::onErrorRetryClick)
        binding.backButton.setOnClickListener(::onBackClick)
        binding.nextButton.setOnClickListener(::onNextClick)
        binding.deleteButton.setOnClickListener(::onDeleteClick)
    }

    private fun initViewModel() {
        // Because it is scoped to the activity, the same view model instance outlives this
        // fragment's view and is shared with the activity.
        viewModel = ViewModelProvider(requireActivity()).get(CollectViewModel::class.java)
        viewModel.status.observe(viewLifecycleOwner, ::onStatusChanged)
    }

    // Runs the confirm and submit requests behind a cancellable loading dialog, then saves on success
    private fun runWithConfirm(showLoading: Boolean) {
        lifecycleScope.launch {
            // The result is false when confirmDelete declines or submit returns anything but
            // Success, and in that second case its error message is toasted.
            val deferredConfirm = async {
                if (!viewModel.confirmDelete()) {
                    return@async false
                }
                val results = viewModel.submit(false)
                if (results !is Results.Success<*>) {
                    ToastUtils.showShort(results.errorMessage())
                    false
                } else {
                    true
                }
            }

            // Cancelling the dialog cancels the deferred work. The await below then throws
            // CancellationException, so neither hide nor save runs from here.
            LoadingDialog.show(childFragmentManager, showLoading) {
                deferredConfirm.cancel()
            }

            val isDeleteConfirmed = deferredConfirm.await()
            LoadingDialog.hide()
            if (isDeleteConfirmed) {
                viewModel.save()
            }
        }
    }


    /**
     * The retry only triggers a refresh, and the new status reaches the screen through the
     * observer.
     */
    private fun onErrorRetryClick(view: View) = viewModel.refresh()

    private fun onBackClick(view: View) = requireActivity().finish()

    /**
     * The next step is handled by the hosting activity, which this cast requires to be a
     * CollectActivity.
     */
    private fun onNextClick(view: View) {
        (this.requireActivity() as CollectActivity).next()
    }

    private fun onDeleteClick(view: View) {
        // Taps are ignored while loading or after an error, and also before any status has
        // arrived.
        if (viewModel.status.value != Status.SUCCESS) return
        // Unsaved changes are confirmed in a message dialog first, and that path's loading dialog
        // can't be cancelled.
        if (viewModel.hasChanges()) {
            MessageDialogFragment(
                title = null,
                message = getString(R.string.save_message),
                onConfirm = {
                    runWithConfirm(false)
                }
            ).show(childFragmentManager, null)
        } else {
            // With nothing unsaved, the request goes straight ahead, and its loading dialog can be
            // cancelled.
            runWithConfirm(true)
        }
    }


    /**
     * The status may be null, and it is passed to the status view as it is.
     */
    private fun onStatusChanged(status: Status?) {
        binding.statusView.setStatus(status)

        if (status == Status.SUCCESS) {
            initRecyclerView()
        }
    }
}
