/*
 * Flutter calls start with the task's parameters. The activity it launches reads projectId and
 * uuid back from the intent, hands them to LabelViewModel, and lays a PagerFragment over the whole
 * content area.
 */
package com.obsalia.fanhandata.project.label

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.label.ui.LabelViewModel
import app.label.ui.PagerFragment
import io.flutter.plugin.common.MethodChannel

/**
 * The label task page the Flutter side opens (PageInfo): loads the task into the shared
 * LabelViewModel and shows its pages (PagerFragment).
 */
class LabelActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages are made with their clip, which a restored page would lack: none is restored,
        // the pager is made again from the view model.
        super.onCreate(null)
        ViewModelProvider(this).get(LabelViewModel::class.java)
            .start(intent.getIntExtra("projectId", 0), intent.getStringExtra("uuid"))
        // android.R.id.content is the window's content frame, so the pager fills the screen
        // without a layout of the activity's own.
        supportFragmentManager.beginTransaction().add(android.R.id.content, PagerFragment()).commit()
    }

    companion object {
        @JvmStatic
        fun start(
            activity: ComponentActivity, projectId: Int, uuid: String?, teamId: Int?, taskType: Int,
            hasWholeQue: Boolean, result: MethodChannel.Result?
        ) {
            val intent = Intent(activity, LabelActivity::class.java)
                .putExtra("projectId", projectId).putExtra("uuid", uuid)
                .putExtra("taskType", taskType).putExtra("hasWholeQue", hasWholeQue)
            // teamId is put only when given, so a null team leaves the extra absent rather than
            // holding a number.
            teamId?.let { intent.putExtra("teamId", it) }
            activity.startActivity(intent)
            // The Flutter call is answered as soon as the launch is asked for, not when the task
            // page closes.
            result?.success(null)
        }
    }
}
