/*
 * Turns a page request (a name plus a parameter map) into an activity launch. startActivity
 * requires projectId, taskType, sopType and hasWholeQue, and reports the first missing one to the
 * Flutter result as error "1". It then logs the params and dispatches by name to CollectActivity
 * or LabelActivity, handing the result on.
 */
package com.obsalia.fanhandata.model.entity

import util.AppLog
import androidx.activity.ComponentActivity
import com.obsalia.fanhandata.project.collect.CollectActivity
import com.obsalia.fanhandata.project.label.LabelActivity
import io.flutter.plugin.common.MethodChannel

data class PageInfo(val name: String, val params: Map<String, Any>?) {

    fun startActivity(activity: ComponentActivity, result: MethodChannel.Result?) {
        if (params == null) {
            result?.error("1", "params null", null)
            return
        }
        // Values are cast through Number and then toInt, so an id sent as a Long or a Double such
        // as 12.0 still yields 12. A non-number counts as missing.
        val projectId = (params["projectId"] as? Number)?.toInt() ?: run {
            result?.error("1", "projectId null", null)
            return
        }

        val taskType = (params["taskType"] as? Number)?.toInt() ?: run {
            result?.error("1", "taskType null", null)
            return
        }
        val sopType = (params["sopType"] as? Number)?.toInt() ?:run {
            result?.error("1", "sopType null", null)
            return
        }

        // uuid and teamId are optional and become null when absent or of another type. teamId is
        // read from the lowercase key teamid.
        val uuid = (params["uuid"] as? String)
        val teamId = (params["teamid"] as? Number)?.toInt()
        val hasWholeQue = (params["hasWholeQue"] as? Boolean) ?:run{
            result?.error("1", "hasWholeQue null", null)
             return
        }
        AppLog.logParams(params.toString(),teamId)
        if (name == "CollectActivity") {

            CollectActivity.start(
                activity,
                projectId,
                uuid,
                teamId,
                taskType,
                sopType,
                hasWholeQue, result
            )
        } else if (name == "LabelActivity") {
            // LabelActivity is not passed sopType, though sopType is still required above.
            LabelActivity.start(
                activity,
                projectId,
                uuid,
                teamId,
                taskType,
                hasWholeQue, result
            )
        } else {
            result?.error("1", "page not find", null)
        }
    }
}
