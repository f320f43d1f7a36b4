package com.obsalia.fanhandata.project.collect

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import db.k_2

/**
 * The collection page the Flutter side opens (PageInfo); for now only its start with the task's
 * arguments as extras.
 */
class CollectActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(
            activity: ComponentActivity, projectId: Int, uuid: String?, teamId: Int?, taskType: Int,
            sopType: Int, hasWholeQue: Boolean, result: k_2.d_2?
        ) {
            val intent = Intent(activity, CollectActivity::class.java)
                .putExtra("projectId", projectId).putExtra("uuid", uuid)
                .putExtra("taskType", taskType).putExtra("sopType", sopType)
                .putExtra("hasWholeQue", hasWholeQue)
            teamId?.let { intent.putExtra("teamId", it) }
            activity.startActivity(intent)
            result?.success(null)
        }
    }
}
