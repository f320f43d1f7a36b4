/*
 * Starts a collection run from the intent extras that start writes. It then shows one fragment at
 * a time in a single container: the pages, or first the voice level check when the loaded project
 * asks for it. The pages call next and exit to move on or to leave.
 */
package com.obsalia.fanhandata.project.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.collect.ui.CollectFragment
import app.collect.ui.CollectViewModel
import app.collect.ui.NoiseCheckFragment
import app.collect.ui.SkipReasonDialog
import app.collect.ui.TaskStatusDialogFragment
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.Status
import io.flutter.plugin.common.MethodChannel

/**
 * The collection page the Flutter side opens (PageInfo): loads the task into the shared
 * CollectViewModel and shows its pages (CollectFragment), after the voice level check when the
 * project asks for one. Its bar opens the skip dialog and the task status grid.
 */
class CollectActivity : AppCompatActivity() {
    private lateinit var viewModel: CollectViewModel
    /**
     * Set once the check has been shown, so later SUCCESS emissions do not show it again. It lives
     * only as long as this activity instance.
     */
    private var noiseChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_task)
        // Scoped to this activity, so the view model outlives a rotation and the fragments can get
        // the same one.
        viewModel = ViewModelProvider(this).get(CollectViewModel::class.java)
        // teamId is null when the extra is absent, because getIntExtra alone cannot tell a missing
        // value from 0.
        viewModel.start(
            intent.getIntExtra("projectId", 0), intent.getStringExtra("uuid"),
            if (intent.hasExtra("teamId")) intent.getIntExtra("teamId", 0) else null,
            intent.getIntExtra("taskType", 0), intent.getBooleanExtra("hasWholeQue", false)
        )
        findViewById<View>(R.id.skip_button).setOnClickListener { SkipReasonDialog().show(supportFragmentManager, null) }
        findViewById<View>(R.id.status_button).setOnClickListener { showStatus() }
        // After a recreation, the fragment manager restores whichever fragment was showing.
        if (savedInstanceState == null) show(CollectFragment())
        viewModel.status.observe(this) {
            // Comparing with true makes a null audio rest or a null flag mean no check. The check
            // replaces the pages already shown and brings them back through its callback.
            if (it == Status.SUCCESS && !noiseChecked && viewModel.audioRest()?.noiseTestOpen() == true) {
                noiseChecked = true
                show(NoiseCheckFragment { show(CollectFragment()) })
            }
        }
    }

    private fun show(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.collect_container, fragment).commit()

    private fun showStatus() {
        if (viewModel.status.value == Status.SUCCESS) TaskStatusDialogFragment().show(supportFragmentManager, null)
    }

    /** The next page; after the last one, the status grid to submit or exit. */
    fun next() {
        // With 5 pages, position 3 moves to 4; at position 4, 5 is not below 5, so the status grid
        // opens.
        if (viewModel.position + 1 < viewModel.pageCount()) {
            viewModel.positionSelector().select(viewModel.position + 1)
        } else {
            showStatus()
        }
    }

    /** Keeps the answers as the task's draft and closes the page. */
    fun exit() {
        viewModel.save()
        finish()
    }

    companion object {
        @JvmStatic
        fun start(
            activity: ComponentActivity, projectId: Int, uuid: String?, teamId: Int?, taskType: Int,
            sopType: Int, hasWholeQue: Boolean, result: MethodChannel.Result?
        ) {
            val intent = Intent(activity, CollectActivity::class.java)
                .putExtra("projectId", projectId).putExtra("uuid", uuid)
                .putExtra("taskType", taskType).putExtra("sopType", sopType)
                .putExtra("hasWholeQue", hasWholeQue)
            teamId?.let { intent.putExtra("teamId", it) }
            activity.startActivity(intent)
            // The Flutter call is answered as soon as the page is started, not when it closes.
            result?.success(null)
        }
    }
}
