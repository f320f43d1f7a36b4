/*
 * Groups a question config, an upload request, a task response and optional local saves.
 */
package com.obsalia.fanhandata.model.entity

data class CollectBean(
    val questionCfg: QuestionCfgResponse,
    val uploadResultRequest: UploadResultRequest,
    var taskResponse: GetTaskResponse,
    var localSaves: List<CollectLocalSave>?
)
