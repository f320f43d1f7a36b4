package com.obsalia.fanhandata.project.label

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import db.k_2

/**
 * The labelling page the Flutter side opens (PageInfo); for now only its start with the task's
 * arguments as extras.
 */
class LabelActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(
            activity: ComponentActivity, projectId: Int, uuid: String?, teamId: Int?, taskType: Int,
            hasWholeQue: Boolean, result: k_2.d_2?
        ) {
            val intent = Intent(activity, LabelActivity::class.java)
                .putExtra("projectId", projectId).putExtra("uuid", uuid)
                .putExtra("taskType", taskType).putExtra("hasWholeQue", hasWholeQue)
            teamId?.let { intent.putExtra("teamId", it) }
            activity.startActivity(intent)
            result?.success(null)
        }
    }
}
