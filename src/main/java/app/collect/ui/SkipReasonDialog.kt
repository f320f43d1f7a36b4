/*
 * Shows a dialog where the user picks one of three skip reasons, may add a remark, and submits a
 * skip for the current task through the activity-scoped CollectViewModel. onCreateView must run
 * first: it sets the binding, the view model and the reason list, and wires every button and radio
 * click. Submitting runs skipTask on the IO dispatcher behind a loading dialog. On success it
 * closes both the dialog and the host activity; otherwise it toasts the error. onStart makes the
 * window full width, centred and transparent.
 */
package app.collect.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.Results
import com.obsalia.fanhandata.model.entity.SkipTaskRequest
import databinding.SkipReasonBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.utils.LoadingDialog

class SkipReasonDialog : DialogFragment() {
    private lateinit var binding: SkipReasonBinding
    private lateinit var viewModel: CollectViewModel

    /**
     * An empty string means no reason is chosen yet, and onSubmitClicked refuses to send until a
     * radio click sets it.
     */
    private var selectedReason: String = ""
    /**
     * Filled in setupViews; indexes 0, 1 and 2 match rbReason1, rbReason2 and rbReason3.
     */
    private lateinit var reasonTypes: List<String>

    fun onReason1Clicked(view: View) {
        selectedReason = reasonTypes[0]
    }

    fun onReason2Clicked(view: View) {
        selectedReason = reasonTypes[1]
    }

    fun onReason3Clicked(view: View) {
        selectedReason = reasonTypes[2]
    }

    fun onCancelClicked(view: View) {
        dismiss()

    }

    fun onSubmitClicked(view: View) {
        if (selectedReason.isEmpty()) {
            ToastUtils.showShort(R.string.please_choose_reason_code)
            return
        }
        // Tied to the view's lifecycle, so the request is cancelled if the dialog's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialog.show(childFragmentManager, false)
            val result = withContext(Dispatchers.IO) {
                // A null task id is sent as an empty string instead of stopping the request.
                val taskId = viewModel.taskId() ?: ""
                val request = SkipTaskRequest(taskId, selectedReason, binding.etRemark.text.toString())
                viewModel.skipTask(request)
            }
            LoadingDialog.hide()
            if (result is Results.Success) {
                dismiss()
                // Success also ends the host activity, which owns the shared view model.
                requireActivity().finish()
            } else {
                ToastUtils.showShort(result.errorMessage())
            }
        }

    }

    fun onCloseClicked(view: View) {
        dismiss()
    }


    private fun setupViews() {
        reasonTypes = listOf(
            getString(R.string.skip_reason_1),
            getString(R.string.skip_reason_2),
            getString(R.string.skip_reason_3)
        )
        binding.rbReason1.setButtonDrawable(R.drawable.bg_radio_button)
        binding.rbReason1.setOnClickListener(::onReason1Clicked)
        binding.rbReason2.setButtonDrawable(R.drawable.bg_radio_button)
        binding.rbReason2.setOnClickListener(::onReason2Clicked)
        binding.rbReason3.setButtonDrawable(R.drawable.bg_radio_button)
        binding.rbReason3.setOnClickListener(::onReason3Clicked)
        binding.btnCancel.setOnClickListener(::onCancelClicked)
        binding.btnSubmit.setOnClickListener(::onSubmitClicked)
        binding.btnClose.setOnClickListener(::onCloseClicked)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SkipReasonBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this dialog sees the same taskId and state as the host
        // screen.
        viewModel = ViewModelProvider(requireActivity()).get(CollectViewModel::class.java)
        // Must follow the binding assignment, since setupViews reads binding's views.
        setupViews()
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            val window = it.window!!
            val lp = window.attributes
            // Overrides the default dialog width; the transparent background lets the layout draw
            // its own frame.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
