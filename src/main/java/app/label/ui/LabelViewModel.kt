/*
 * Loads a label task in batches of PAGE_SIZE questions. start records the project and uuid once
 * and calls reload, which clears the state and launches fetch. fetch runs load on Dispatchers.IO,
 * then appends the batch to pages and updates status and pageIndex back on the main thread.
 * prefetch and retry call fetch for later batches. The fetching, hasMore and failed flags keep at
 * most one fetch running, stop after a short batch, and let retry act only after a failure.
 */
package app.label.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import audio.AudioInfo
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.CollectWidgetBean
import com.obsalia.fanhandata.model.entity.CommentWidget
import com.obsalia.fanhandata.model.entity.FragmentBean
import com.obsalia.fanhandata.model.entity.LabelAudio
import com.obsalia.fanhandata.model.entity.NoteTag
import com.obsalia.fanhandata.model.entity.Status
import com.obsalia.fanhandata.model.entity.TextLabelWidget
import core.common.app.network.ApiManager
import core.module.app.network.api.service.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A label task of the Flutter build, fetched from the server a few clips at a time: one page
 * (FragmentBean) per clip with its audio, its notes and the checker's comment on it. pageIndex is
 * the page shown; the pages follow it, so only its audio plays.
 */
class LabelViewModel(application: Application) : AndroidViewModel(application) {
    val status = MutableLiveData<Status>()
    val pageIndex = MutableLiveData<Int>()
    var pages: List<FragmentBean>? = null
        private set
    private var projectId = 0
    private var uuid: String? = null
    private var noteTags: List<NoteTag>? = null
    /**
     * Set after the first config request, even when its reply was refused, so the config is asked
     * for once; only an exception thrown by the call leaves it false.
     */
    private var configLoaded = false
    /**
     * Number of the batch to ask for next, starting at 1. Batch n holds the questions from (n - 1)
     * * PAGE_SIZE onward.
     */
    private var next = 1
    private var hasMore = true
    private var fetching = false
    private var failed = false
    private val api = ApiManager.create(ApiService::class.java)

    /** Loads the task once, with the arguments the host was opened with. */
    fun start(projectId: Int, uuid: String?) {
        // status is null only before the first reload, so later calls keep the pages already
        // loaded.
        if (status.value != null) return
        this.projectId = projectId
        this.uuid = uuid
        reload()
    }

    /** Loads the task again from its first clips, as after a failed load. */
    fun reload() {
        // With pages cleared and next back at 1, the next success counts as the first batch again,
        // and a failure sets ERROR.
        pages = null
        next = 1
        hasMore = true
        status.value = Status.LOADING
        viewModelScope.launch { fetch() }
    }

    /** Fetches the next clips again when that failed. */
    fun retry() {
        // Does nothing unless the last fetch failed. After a successful short batch, failed is
        // false, so retry is a no-op.
        if (failed) viewModelScope.launch { fetch() }
    }

    /** Fetches the next clips once one of the last two pages is shown. */
    suspend fun prefetch() {
        // Returns at once while no batch has loaded. With 10 pages, showing index 8 or 9 triggers
        // a fetch, and index 7 does not.
        val size = pages?.size ?: return
        if ((pageIndex.value ?: 0) >= size - 2) fetch()
    }

    private suspend fun fetch() {
        // Stops a second fetch from overlapping one that is still running, and stops requests past
        // the last batch.
        if (fetching || !hasMore) return
        fetching = true
        // An exception thrown by load and a refused reply, which load turns into null, both reach
        // this point as null.
        val batch = withContext(Dispatchers.IO) { runCatching { load() }.onFailure { it.printStackTrace() }.getOrNull() }
        fetching = false
        failed = batch == null
        if (batch == null) {
            // A failure after pages exist leaves them on screen; only a failure before any batch
            // has loaded sets ERROR.
            if (pages == null) status.value = Status.ERROR
            return
        }
        // A full batch means more may follow: 5 questions keep hasMore true, while 3 set it false
        // and end all later fetches.
        hasMore = batch.size == PAGE_SIZE
        // An empty later batch changes nothing, not even next. An empty first batch falls through
        // and sets EMPTY.
        if (batch.isEmpty() && pages != null) return
        // next++ moves on to the following batch. first is true only for batch 1, whose arrival
        // resets the shown page to 0.
        val first = next++ == 1
        val all = pages.orEmpty() + batch
        pages = all
        status.value = if (all.isEmpty()) Status.EMPTY else Status.SUCCESS
        // The pager is set up again for the new pages: the page shown is applied to it again.
        pageIndex.value = if (first) 0 else pageIndex.value
    }

    /** The next clips as pages, or null if the server refused. */
    private fun load(): List<FragmentBean>? {
        if (!configLoaded) {
            // takeIf keeps only replies with code 0. Any other reply leaves noteTags null, and the
            // note widgets get null tags.
            noteTags = api.getTaskConfig(projectId).execute().body()?.takeIf { it.code == 0 }?.Restrictions?.getNoteTags()
            configLoaded = true
        }
        // execute runs the request synchronously on this IO thread. A missing body or a non-zero
        // code returns null, which fetch treats as a failure.
        val task = api.getLabelTask(projectId, uuid, next, PAGE_SIZE).execute().body()?.takeIf { it.code == 0 } ?: return null
        // Later batches send the uuid from the last reply, not the one passed to start.
        uuid = task.uuid
        val comment = task.resultComment()
        // Index of this batch's first question in the whole task, used to match comments by
        // position: batch 3 starts at 10. next has not been advanced yet here.
        val offset = (next - 1) * PAGE_SIZE
        return task.questions.orEmpty().mapIndexed { i, question ->
            val items = mutableListOf<CollectWidgetBean>(LabelAudio(question.raw?.let { AudioInfo(it, 0, null) }))
            question.wavres?.wavItems?.forEachIndexed { n, item ->
                items.add(TextLabelWidget(getApplication<Application>().getString(R.string.label_note, n + 1), item, noteTags))
            }
            // A comment is added only where the task-wide inputContents has non-empty text at this
            // question's overall index. Its radio choice may be null.
            comment?.inputContents?.getOrNull(offset + i)?.takeIf { it.isNotEmpty() }?.let {
                items.add(CommentWidget(comment.radioContents?.getOrNull(offset + i), it))
            }
            FragmentBean(items)
        }
    }

    companion object {
        const val PAGE_SIZE = 5
    }
}
