/*
 * Shows a dialog of task statuses from the activity-scoped CollectViewModel in a five-column grid,
 * with close, submit and exit buttons. onCreateView must assign the binding and view model before
 * setupList and setupListeners read them. Each action dismisses first; a status tap then passes
 * its zero-based position to the view model's position selector.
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
import androidx.recyclerview.widget.GridLayoutManager
import com.obsalia.fanhandata.project.collect.CollectActivity
import app.databinding.DialogTaskStatusBinding

class TaskStatusDialogFragment : DialogFragment() {
    private lateinit var binding: DialogTaskStatusBinding
    private lateinit var viewModel: CollectViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogTaskStatusBinding.inflate(inflater, container, false)
        // Scoping to requireActivity shares one CollectViewModel instance with the activity and
        // its other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(CollectViewModel::class.java)

        setupList()
        setupListeners()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart, once the dialog has been created: full width, centred, with a
        // transparent window background so only the inflated layout shows.
        dialog?.apply {
            window!!.apply {
                val params = attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.CENTER
                attributes = params
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    private fun setupList() {
        val taskStatuses = viewModel.taskStatusList()
        val adapter = TaskStatusAdapter(taskStatuses, object : TaskStatusAdapter.OnItemClickListener {
            override fun onItemClick(taskStatusId: Int) {
                dismiss()
                viewModel.positionSelector().select(taskStatusId)
            }
        })
        val layoutManager = GridLayoutManager(context, 5)
        binding.taskStatusList.apply {
            this.adapter = adapter
            this.layoutManager = layoutManager
        }
    }

    private fun setupListeners() {
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.submitButton.setOnClickListener {
            dismiss()
            viewModel.submit()
        }

        // The exit handler casts the hosting activity to CollectActivity; under any other host the
        // cast throws ClassCastException.
        binding.exitButton.setOnClickListener {
            dismiss()
            (requireActivity() as CollectActivity).exit()
        }
    }
}
