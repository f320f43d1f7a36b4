/*
 * Loads a collection task's configuration and answers, turns them into pages that the host shows
 * one at a time, and tracks edits against a saved snapshot. start must come first, because it sets
 * the project and task that everything else uses. refresh runs load on the IO dispatcher, and load
 * builds the pages. status then tells the host to show the page that PositionSelector chose. save
 * writes the draft and resets the snapshot, submit uploads each page's pending file and then the
 * answers, and refreshStatuses merges each page's completion with the server's review state.
 */
package app.collect.ui

import android.app.Application
import android.media.AudioFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.picker.CollectFileStore
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.AudioUpload
import com.obsalia.fanhandata.model.entity.CollectBean
import com.obsalia.fanhandata.model.entity.CollectBean2WidgetUtil
import com.obsalia.fanhandata.model.entity.CollectLocalSave
import com.obsalia.fanhandata.model.entity.CollectRes
import com.obsalia.fanhandata.model.entity.FragmentBean
import com.obsalia.fanhandata.model.entity.ItemResult
import com.obsalia.fanhandata.model.entity.NOT_SUBMIT
import com.obsalia.fanhandata.model.entity.QuestionCfgResponse
import com.obsalia.fanhandata.model.entity.QuestionResult
import com.obsalia.fanhandata.model.entity.Results
import com.obsalia.fanhandata.model.entity.SkipTaskRequest
import com.obsalia.fanhandata.model.entity.Status
import com.obsalia.fanhandata.model.entity.TaskStatus
import com.obsalia.fanhandata.model.entity.UpAudioRest
import com.obsalia.fanhandata.model.entity.UploadResultRequest
import com.obsalia.fanhandata.model.entity.UploadWidgetBean
import com.obsalia.fanhandata.model.entity.checkDone
import core.common.app.network.ApiManager
import core.module.app.network.FileUploader
import core.module.app.network.api.service.ApiService
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import recorder.AudioConfig
import java.io.File
import kotlin.coroutines.resume

/**
 * One collection task of the Flutter build: its configuration and answers from the server, one
 * page (FragmentBean) per item, after a page of whole-task questions when the task has them. The
 * answers are kept as a draft file per task until they are submitted.
 */
class CollectViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Drives the host: LOADING, ERROR, EMPTY or SUCCESS. It is also set to SUCCESS again after row
     * changes so the page redraws.
     */
    val status = MutableLiveData<Status>()

    /** The page shown. */
    var bean: FragmentBean? = null
        private set
    var position = 0
        private set
    /**
     * Pages in order: the whole-task page at index 0 when wholePage is true, then one page per
     * item.
     */
    private var pages: List<FragmentBean> = emptyList()
    /**
     * One entry per page; refreshStatuses keeps it the same length as pages.
     */
    private var statuses: List<TaskStatus> = emptyList()
    private var collect: CollectBean? = null
    /**
     * JSON snapshot of the answers and the pages' save info, as loaded or as last saved;
     * hasChanges compares against it.
     */
    private var savedJson: String? = null
    /**
     * Set by buildPages; when true, every item index is shifted by one page.
     */
    private var wholePage = false
    private var projectId = 0
    private var uuid: String? = null
    private var teamId: Int? = null
    private var taskType = 0
    private var hasWholeQue = false
    private val api = ApiManager.create(ApiService::class.java)
    private val selector = PositionSelector()

    inner class PositionSelector {
        /** Shows the page at that position. */
        fun select(position: Int) {
            // Out-of-range positions, including any position on an empty list, are ignored and
            // leave the shown page unchanged.
            if (position !in pages.indices) return
            this@CollectViewModel.position = position
            bean = pages[position]
            status.value = Status.SUCCESS
        }
    }

    /** Loads the task once, with the arguments the host was opened with. */
    fun start(projectId: Int, uuid: String?, teamId: Int?, taskType: Int, hasWholeQue: Boolean) {
        // After the first call status is never null again. Later calls therefore neither reload
        // nor replace the arguments.
        if (status.value != null) return
        this.projectId = projectId
        this.uuid = uuid
        this.teamId = teamId
        this.taskType = taskType
        this.hasWholeQue = hasWholeQue
        refresh()
    }

    fun refresh() {
        status.value = Status.LOADING
        viewModelScope.launch {
            // Any exception thrown by load counts as a failed load, the same as a non-zero code.
            val loaded = withContext(Dispatchers.IO) { runCatching { load() }.onFailure { it.printStackTrace() }.getOrDefault(false) }
            if (!loaded) {
                status.value = Status.ERROR
            } else if (pages.isEmpty()) {
                status.value = Status.EMPTY
            } else {
                // Keeps the current page across a reload. If the reload has fewer pages, for
                // example position 4 with 3 pages, the last page (2) is shown.
                selector.select(position.coerceAtMost(pages.size - 1))
                refreshStatuses()
            }
        }
    }

    private fun load(): Boolean {
        // Both the configuration and the task must answer with code 0. Otherwise load reports
        // failure and leaves the previous pages in place.
        val config = api.getTaskConfig(projectId).execute().body()?.takeIf { it.code == 0 } ?: return false
        val task = api.getTask(projectId, uuid, teamId, taskType).execute().body()?.takeIf { it.code == 0 } ?: return false
        // Takes the server's task id, which draftPath and the file names use from here on; this is
        // why the draft is read after this line.
        uuid = task.uuid
        val question = task.questions?.firstOrNull()
        config.updateDataBean(question?.qargs)
        config.updateItemQues(question?.qargs)
        // A draft stored under the same path but for another task is ignored.
        val draft = CollectFileStore().readCollect(draftPath())?.takeIf { it.taskResponse.uuid == task.uuid }
        // Answers come from the draft if there is one, else from the server's first question, else
        // from an empty set built from the configuration.
        val request = draft?.uploadResultRequest
            ?: UploadResultRequest(projectId, task.uuid, question?.cllctres ?: emptyResults(config), question?.wavres)
        val bean = CollectBean(config, request, task, draft?.localSaves)
        pages = buildPages(bean)
        collect = bean
        savedJson = currentJson()
        return true
    }

    /**
     * One empty answer per whole-task question and one per item, each item holding an empty answer
     * per item question, so every page has results to edit.
     */
    private fun emptyResults(config: QuestionCfgResponse) = CollectRes(
        config.wholeQues?.map { QuestionResult(it.type, null, null) },
        config.data?.map { item -> ItemResult(item.type, null, null, config.itemQues?.map { QuestionResult(it.type, null, null) }?.toMutableList(), null) })

    private fun buildPages(bean: CollectBean): List<FragmentBean> {
        val config = bean.questionCfg
        val results = bean.uploadResultRequest.cllctres
        val saves = bean.localSaves
        val list = mutableListOf<FragmentBean>()
        val wholeRes = results?.wholeRes.orEmpty()
        wholePage = hasWholeQue && wholeRes.isNotEmpty()
        if (wholePage) {
            // zip stops at the shorter list, so a question without an answer, or an answer without
            // a question, gets no widget.
            list.add(FragmentBean(config.wholeQues.orEmpty().zip(wholeRes) { cfg, res -> CollectBean2WidgetUtil.createQuestion(cfg, res) }))
        }
        // Likewise, an item gets a page only if it has a result: 5 items with 3 results give 3
        // item pages.
        config.data.orEmpty().zip(results?.data.orEmpty()).forEach { (item, result) ->
            val save = saves?.getOrNull(list.size)
            list.add(FragmentBean(listOf(CollectBean2WidgetUtil.createSample(item, save), CollectBean2WidgetUtil.createUpload(result, save)) +
                    config.itemQues.orEmpty().zip(result.markres.orEmpty()) { cfg, res -> CollectBean2WidgetUtil.createQuestion(cfg, res) }))
        }
        return list
    }

    /**
     * Both the request's answers and each page's save info go into the snapshot, so editing either
     * one marks the task as changed.
     */
    private fun currentJson(): String = JsonHelper.gson().toJson(listOf(collect?.uploadResultRequest, pages.map { it.saveInfo() }))

    fun hasChanges(): Boolean = savedJson != currentJson()

    /** Saves the answers and the pages' local files as this task's draft. */
    fun save() {
        val bean = collect ?: return
        // A page with no save info gets an empty entry, so the list keeps exactly one entry per
        // page for buildPages to index.
        bean.localSaves = pages.map { it.saveInfo() ?: CollectLocalSave(null) }
        CollectFileStore().saveCollect(draftPath(), bean)
        savedJson = currentJson()
    }

    private fun draftPath() = createFilePath(-1, ".json")

    /** A file of this task in the app's storage: its draft (-1, .json) or a page's recording or media. */
    fun createFilePath(index: Int, suffix: String): String {
        val dir = File(getApplication<Application>().filesDir, "collect")
        dir.mkdirs()
        // For example, project 7, task u1, page 2 with .wav gives files/collect/7_u1_2.wav, and
        // the draft of that task is 7_u1_-1.json.
        return File(dir, "${projectId}_${uuid}_$index$suffix").path
    }

    fun taskId(): String? = uuid

    /** Whether the page is answered: a skippable item or one with every answer and its file. */
    private fun isComplete(index: Int): Boolean {
        val results = collect?.uploadResultRequest?.cllctres ?: return false
        // The whole-task page is complete only when all of its answers are done; the required flag
        // never exempts it.
        if (wholePage && index == 0) return checkDone(results.wholeRes)
        // Maps a page to its item: with the whole-task page present, page 2 is item 1.
        val item = index - if (wholePage) 1 else 0
        if (collect?.questionCfg?.data?.getOrNull(item)?.required == false) return true
        // A required item needs both its answers and its page's file.
        return results.data?.getOrNull(item)?.checkDone() == true && pages[index].isFileSelected()
    }

    /** True when every page is answered; else says so and shows the first one that isn't. */
    fun confirmDelete(): Boolean {
        // Stops at the first incomplete page, so only that page is selected.
        val first = pages.indices.firstOrNull { !isComplete(it) } ?: return true
        ToastUtils.showShort(R.string.please_complete_questions)
        selector.select(first)
        return false
    }

    /**
     * Uploads the pages' new files and hands the answers to the server. With check, it first
     * makes sure every page is answered (as confirmDelete does).
     */
    suspend fun submit(check: Boolean): Results<*> {
        if (check && !confirmDelete()) return Results.Error<Any>(-1, null)
        val request = collect?.uploadResultRequest ?: return Results.Error<Any>(-1, null)
        // Pages whose file has already uploaded are skipped.
        val files = pages.filter { !it.isUploadSuccess() }.mapNotNull { it.uploadWidgetBean() }
        // Uploads run one after another and stop at the first failure. Later files are not tried,
        // and the answers are not sent.
        val failed = files.firstNotNullOfOrNull { upload(it) }
        // The rows show how their uploads went.
        if (files.isNotEmpty()) status.value = Status.SUCCESS
        // The message returned by upload becomes the error's text.
        if (failed != null) return Results.Error<Any>(-1, failed)
        val result = withContext(Dispatchers.IO) {
            try {
                Results.from(api.uploadTaskResult(request).execute())
            } catch (e: Exception) {
                Results.Failure<Any>(e)
            }
        }
        // Runs whether or not the server accepted the answers, so the page statuses are re-read
        // either way.
        refreshStatuses()
        return result
    }

    /** Stores the widget's file under the key the server gives, which becomes its raw; null, else why it failed. */
    private suspend fun upload(widget: UploadWidgetBean): String? {
        // A widget with no file has nothing to upload, which counts as success.
        val path = widget.filePath ?: return null
        val file = File(path)
        // The size is passed in whole kilobytes: a 3000-byte file gives 2.
        val (id, _) = widget.uploadInfo.beginUpload(file.length() / 1024)
        val failed = getApplication<Application>().getString(R.string.voice_upload_failure)
        // Uses the server's message, or the generic failure text when there is none. It marks this
        // upload as failed with that text and returns it.
        fun fail(message: String?) = (message ?: failed).also { widget.uploadInfo.cancelUpload4Error(id, it) }
        val answer = withContext(Dispatchers.IO) {
            // A network or parse error gives null, which leads to the generic failure.
            runCatching { api.getTaskUploadToken(uuid, path, ".${file.extension}").execute().body() }.getOrNull()
        }
        val leave = answer?.data?.takeIf { answer.code == 0 } ?: return fail(answer?.message)
        // Suspends until the uploader calls back. Success resumes with null and failure resumes
        // with fail's message, while progress goes to the widget in the meantime.
        val error = suspendCancellableCoroutine<String?> { done ->
            FileUploader.upload(path, leave.token, leave.key, { done.resume(null) }, { done.resume(fail(it)) },
                { _, percent -> widget.uploadInfo.updateProgress(id, percent) })
        }
        if (error == null) {
            widget.uploadInfo.finishUpload(id)
            // The widget keeps its local path and now also the key the file was stored under.
            widget.update(path, leave.key, null)
        }
        return error
    }

    /** Submit from a button: checks, submits, then keeps the submitted answers as the draft. */
    fun submit() {
        viewModelScope.launch {
            val result = submit(true)
            if (result is Results.Success<*>) {
                // Saving after success makes the draft and the snapshot match what was sent, so
                // hasChanges turns false.
                save()
                ToastUtils.showShort(R.string.submit_success)
            } else if (result.errorMessage().isNotEmpty()) {
                ToastUtils.showShort(result.errorMessage())
            }
        }
    }

    /** Removes the file of the upload widget at that row of the page shown. */
    suspend fun deleteItem(position: Int) {
        // Rows that are not upload widgets are left alone.
        val widget = bean?.items?.getOrNull(position) as? UploadWidgetBean ?: return
        widget.filePath?.let { withContext(Dispatchers.IO) { FileUtils.delete(it) } }
        // Clears the widget's path and key along with deleting the file.
        widget.update(null, null, null)
        (widget as? AudioUpload)?.audioInfo?.setValue(null)
        widget.uploadInfo.cancelAndReset()
        status.value = Status.SUCCESS
    }

    /**
     * Runs the request on the calling thread. An exception becomes a Failure result instead of
     * being thrown.
     */
    fun skipTask(request: SkipTaskRequest): Results<*> = try {
        Results.from(api.skipTask(request).execute())
    } catch (e: Exception) {
        Results.Failure<Any>(e)
    }

    /** One status per page, as answered here and as the server last reported it. */
    fun taskStatusList(): List<TaskStatus> {
        val changed = hasChanges()
        // Completion and the unsaved-changes flag are recomputed, while qualification and upload
        // status keep what the server last reported.
        statuses.forEachIndexed { i, it -> it.update(isComplete(i), it.isQualified, changed, it.uploadStatus) }
        return statuses
    }

    private fun refreshStatuses() {
        // When the page count changes, every status restarts as unqualified and not submitted
        // until the server answers.
        if (statuses.size != pages.size) statuses = pages.indices.map { TaskStatus(false, null, false, NOT_SUBMIT) }
        // Without a task id there is nothing to ask the server.
        val id = uuid ?: return
        viewModelScope.launch {
            // On any error or empty reply, the local statuses stay as they are.
            val remote = withContext(Dispatchers.IO) { runCatching { api.getTaskStatus(id).execute().body()?.data }.getOrNull() } ?: return@launch
            val offset = if (wholePage) 1 else 0
            val changed = hasChanges()
            statuses.forEachIndexed { i, it ->
                val server = remote.getOrNull(maxOf(i - offset, 0)) ?: return@forEachIndexed
                it.update(isComplete(i), server.isQualified, changed, server.uploadStatus)
            }
        }
    }

    fun positionSelector(): PositionSelector = selector

    fun pageCount(): Int = pages.size

    /** The project's recording rules, if it has any. */
    fun audioRest(): UpAudioRest? = collect?.questionCfg?.Restrictions?.upAudioRest

    /** How the project wants its items recorded: mono, at its sample rate and bit depth. */
    fun audioConfig(): AudioConfig {
        val rest = audioRest()
        // A depth of -1 from the project means none is set and falls back to 16-bit PCM; a missing
        // rate falls back to 16000 Hz.
        val format = rest?.sampleBitDepth()?.takeIf { it != -1 } ?: AudioFormat.ENCODING_PCM_16BIT
        return AudioConfig(AudioFormat.CHANNEL_IN_MONO, format, rest?.sampleRate() ?: 16000)
    }
}
