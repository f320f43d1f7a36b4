/*
 * Restores a collection run from files under its folder, rebuilds its parts from the project's
 * question config, and uploads each part's file before submitting the whole result. setUuid and
 * setProjectId must run first, as every path and request uses rootDir, mUUID and mProjectID, and
 * initUploadArrays must run before startUpload. Uploading walks the parts one at a time through
 * uploadIndex from part 1, since part 0 holds the whole-question settings: uploadFileAt finds an
 * upload address, uploadToServer sends the file and moves on, and submitResult posts the result
 * after the last part. A failure clears canUpload and keeps uploadIndex on that part, so
 * resumeUpload retries it.
 */
package com.obsalia.fanhandata.revise

import android.app.Application
import android.util.LongSparseArray

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle

import com.blankj.utilcode.util.FileIOUtils
import core.common.app.network.ApiManager
import core.common.app.network.state.LoadState
import core.module.app.collect.PageChangeEvent
import core.module.app.network.FileUploader
import core.module.app.network.api.service.ApiService
import json.JsonHelper

import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.app.ClandApplication
import com.obsalia.fanhandata.collect.CollectPages
import com.obsalia.fanhandata.model.bean.UploadResult
import com.obsalia.fanhandata.model.bean.UploadResultItem
import com.obsalia.fanhandata.model.bean.UploadResultItemTemp
import com.obsalia.fanhandata.model.bean.UploadResultQuestionTemp
import com.obsalia.fanhandata.model.bean.collection.CollectionFragmentBean
import com.obsalia.fanhandata.model.bean.collection.ImageBean
import com.obsalia.fanhandata.model.bean.collection.VideoBean
import com.obsalia.fanhandata.model.bean.collection.VoiceBean
import com.obsalia.fanhandata.model.entity.ProjectBean
import com.obsalia.fanhandata.model.entity.TempUploadUrlResponse
import com.obsalia.fanhandata.model.entity.UploadResultRequest
import com.obsalia.fanhandata.model.entity.UploadResultResponse
import com.obsalia.fanhandata.model.entity.configure.QuestionCfgResponse

import com.google.gson.reflect.TypeToken

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class ReviseViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver, CollectPages {

    /**
     * Upload progress per file, keyed by the time that file's upload began, valued as a fraction
     * from 0.0 to 1.0; computeProgress sums it. It is created by initUploadArrays, so any upload
     * call before that throws.
     */
    private lateinit var mSubmitProgress: LongSparseArray<Double>
    /**
     * The upload token per part index, kept with remoteUrls from the temp-URL response so a
     * retried part reuses both instead of asking again; both arrays are sized by initUploadArrays.
     */
    private var remoteKeys: Array<String?>? = null
    var remoteUrls: Array<String?>? = null
    /**
     * Filled by loadComments from the saved comment file; stays as it was when that file is absent
     * or doesn't parse.
     */
    var commentIds: Array<Int>? = null
    var rootDir: String? = null
    lateinit var mProjectID: String
    lateinit var mUUID: String
    /**
     * Sent with both the uploaded-result query and the result submission.
     */
    var configId: Int = 0
    lateinit var projectBean : LiveData<ProjectBean>
    var selectedIndex = 0
    private var uploadResult: UploadResult? = null
    override var questionTemp: UploadResultQuestionTemp? = null
    override var itemTemps: List<UploadResultItemTemp>? = null
    /**
     * Written in submitResult's callbacks and read in upload callbacks.
     */
    @Volatile
    var uploading = false
    /**
     * Cleared by any failed address request or file upload; while false, a finished file does not
     * start the next part. startUpload and resumeUpload set it again.
     */
    var canUpload = true
    /**
     * Set once the server accepts the result; after that onPause no longer saves items and
     * checkBeforeSubmit refuses.
     */
    var uploadDone = false
    /**
     * The item a part fills is at uploadIndex - 1, since part 0 has no item.
     */
    private var uploadIndex = 0 //上传哪一部分，默认从 1 开始
    private val executor = (application as ClandApplication).executors
    /**
     * Files joined straight onto rootDir and read by the load methods; the items file is also
     * written by saveUploadItems.
     */
    private val wholeResultFileName = "uploadResultWhole.json"
    private val itemsFileName = "uploadResultItems.json"
    private val fragmentFileName = "fragmentBean.json"
    private val commentFileName = "comment.json"

    //各部分的采集数据
    val collectionFragmentBeans = MutableLiveData<List<CollectionFragmentBean>>()
    override val fragmentBeans: LiveData<List<CollectionFragmentBean>> get() = collectionFragmentBeans
    /**
     * Number of parts whose isCanSubmit is true, kept by updateSubmitState.
     */
    val submittedCount = ObservableInt(0)
    //所有部分都可提交后可用
    val submitEnabled = ObservableBoolean(false)
    //项目里面有几部分 fragment
    var fragmentCount = -1

    /**
     * Overall upload percent from computeProgress; put back to 0 once it reaches 100.
     */
    val progressPercent = MutableLiveData<Int>().apply { value = 0 }
    val submitState = MutableLiveData<PageChangeEvent>()
    //rx 的容器
    val disposables = CompositeDisposable()
    /**
     * Starts as LOADING; loadConfig sets SUCCESS and a failed config fetch sets ERROR.
     */
    val loadState = MutableLiveData<LoadState>().apply { value = LoadState.LOADING }

    /**
     * Saves the items on pause so raw keys filled by finished uploads are kept; skipped before
     * setUuid and once the result is accepted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onPause() {
        if (rootDir != null && !uploadDone) {
            executor.ioExecutor.execute { saveUploadItems() }
        }
    }

    /**
     * Publishes with postValue because reloadData calls it on the IO executor, then recounts the
     * submittable parts. Returns false when no text is read or the list is empty.
     */
    fun loadFragmentBeans(): Boolean {
        val json = FileIOUtils.readFile2String(rootDir!! + fragmentFileName)
        json?.let {
            val beans = JsonHelper.gson()
                .fromJson<List<CollectionFragmentBean>>(it, object: TypeToken<MutableList<CollectionFragmentBean>>() {}.type)
            collectionFragmentBeans.postValue(beans)
            updateSubmitState(beans)
            return beans.size > 0
        }
        return false
    }

    /**
     * Replaces itemTemps with the saved items; true only when they parse to a list.
     */
    fun loadUploadItems(): Boolean {
        val json = FileIOUtils.readFile2String(rootDir!! + itemsFileName)
        json?.let {
            itemTemps = JsonHelper.gson()
                .fromJson<MutableList<UploadResultItemTemp>>(it, object: TypeToken<MutableList<UploadResultItemTemp>>() {}.type)
            if (itemTemps != null) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Same pattern for the whole-question answers, which go into questionTemp.
     */
    fun readResultQuestion(): Boolean {
        val json = FileIOUtils.readFile2String(rootDir!! + wholeResultFileName)
        json?.let {
            val gson = JsonHelper.gson()
            questionTemp = gson.fromJson(it, UploadResultQuestionTemp::class.java)
            if (questionTemp != null) {
                return true
            }
            return false
        }
        return false
    }

    /**
     * Always returns true, whether or not the file exists or parses.
     */
    fun loadComments():Boolean {
        val commentJson = FileIOUtils.readFile2String(rootDir!! + commentFileName)
        commentJson?.let {
            val intsType = object : TypeToken<MutableList<Int>>() {}.type
            val temp = JsonHelper.gson().fromJson<List<Int>>(it, intsType)
            if (temp != null) {
                commentIds = temp.toTypedArray()
            }
        }
        return true
    }

    /**
     * 所有部分都可提交后才可以点「下一步」
     */
    fun updateSubmitState() {
        collectionFragmentBeans.value?.let {
            updateSubmitState(it)
        }
    }

    override fun refreshSubmitState() = updateSubmitState()

    /**
     * Example: three parts with two submittable give submittedCount 2 and submitEnabled false. It
     * also sets fragmentCount to the list size, which the upload chain uses as its end.
     */
    fun updateSubmitState(beans: List<CollectionFragmentBean>) {
        var count = 0
        for (bean in beans) {
            if (bean.isCanSubmit()) count ++
        }
        if (count != submittedCount.get()) {
            submittedCount.set(count)
        }
        fragmentCount = beans.size
        val enabled = count == fragmentCount
        if (enabled != submitEnabled.get()) {
            submitEnabled.set(enabled)
        }
    }

    /**
     * 根据配置生成各部分的数据
     */
    fun loadConfig(response: QuestionCfgResponse?) {
        // A null response leaves the parts unchanged and loadState at LOADING.
        response?.let {
            val list = ArrayList<CollectionFragmentBean>()
            // Part 0 carries only the whole-question config, with no media.
            val wholeFragment = CollectionFragmentBean(it.wholeCfg, null, null, null, null)
            wholeFragment.setCanSubmit(true) //全局配置没有 item
            list.add(wholeFragment)

            val itemCfg = it.itemCfg
            it.data?.let {
                // File names use the position in data, not in the list: types [1, 5, 2] give list
                // parts 1 and 2 with files named by indexes 0 and 2, the type-5 entry being
                // skipped.
                loop@ for ((index, c) in it.withIndex()) {
                    val fragmentBean = when (c.type) {
                        2 -> { //音频
                            val path = "$rootDir${mUUID}_${index}.wav"
                            val voiceBean = VoiceBean(3, path, 0)
                            CollectionFragmentBean(itemCfg, c, null, voiceBean, null)
                        }
                        3 -> { //视频
                            val path = "$rootDir${mUUID}_${index}.mp4"
                            val videoBean = VideoBean(3, path, 0L)
                            CollectionFragmentBean(itemCfg, c, null, null, videoBean)
                        }
                        1 -> { //图片
                            val path = "$rootDir${mUUID}_${index}.png"
                            val imageBean = ImageBean(3, path)
                            CollectionFragmentBean(itemCfg, c, imageBean, null, null)
                        }
                        else -> continue@loop
                    }
                    // Every built part is marked submittable, so the review starts with submit
                    // enabled.
                    fragmentBean.setCanSubmit(true)
                    list.add(fragmentBean)
                }
            }

            // Uses setValue, so this must run on the main thread; both fetch callbacks observe on
            // it.
            collectionFragmentBeans.value = list
            updateSubmitState(list)
            loadState.value = LoadState.SUCCESS
        }
    }

    /**
     * 获取已上传的结果，再根据配置生成各部分的数据
     */
    fun fetchUploadedResult(response: QuestionCfgResponse?) {
        ApiManager.create(ApiService::class.java).getUploadedResult(mProjectID, mProjectID, mUUID, configId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so onCleared cancels the request.
                    disposables.add(d)
                }

                override fun onNext(result: Any) {
                    loadConfig(response)
                }

                // As the result is not read, a failure too builds the parts from the config.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    loadConfig(response)
                }
            })
    }

    /**
     * 设置 uuid，用于本地保存数据文件的目录和文件名
     */
    fun setUuid(UUID: String) {
        this.mUUID = UUID
        // rootDir ends with a separator, so file names are appended directly.
        // The collect screen's folder of that run, which keeps what was submitted.
        rootDir = File(getApplication<Application>().filesDir, "collect").path + File.separator + UUID + File.separator
    }

    /**
     * The arrays are set only when null, so cached upload addresses survive a second call, while
     * the progress map is always replaced.
     */
    fun initUploadArrays(fragmentCount: Int) {
        //初始化进度数据
        this.fragmentCount = fragmentCount
        // Example: fragmentCount 4 with submittedCount 3 disables submit.
        val enabled = this.fragmentCount == submittedCount.get()
        if (enabled != submitEnabled.get()) {
            submitEnabled.set(enabled)
        }
        if (remoteKeys == null) remoteKeys = arrayOfNulls(this.fragmentCount)
        if (remoteUrls == null) remoteUrls = arrayOfNulls(this.fragmentCount)
        mSubmitProgress = LongSparseArray()
    }

    fun startUpload(uploadListener: ReviseActivity.UploadListener) {
        //第一部分是 Whole 部分，没有 item 需要上传
        uploadIndex = 1
        mSubmitProgress.clear()
        uploading = false
        canUpload = true
        // With only the whole part, uploadIndex 1 equals fragmentCount and the result is submitted
        // with no file upload.
        if (collectionFragmentBeans.value != null && uploadIndex != fragmentCount) {
            val path = collectionFragmentBeans.value!![uploadIndex].obtainFilePath()
            uploadFileAt(path, mProjectID, uploadListener, uploadIndex)
        } else {
            submitResult(uploadListener)
        }
    }

    /**
     * Returns the first part that isn't submittable, 0 when there are no parts yet, and -1 when
     * all are ready.
     */
    fun findFirstIncomplete(): Int {
        collectionFragmentBeans.value?.let {
            for ((index, bean) in it.withIndex()) {
                if (!bean.isCanSubmit()) {
                    return index
                }
            }
        } ?: kotlin.run {
            return 0
        }
        return -1
    }

    /**
     * Reports a failure at once through onUploadResult(index, false); success comes later from
     * uploadToServer once the file is stored.
     */
    fun uploadFileAt(filePath: String?, projectId: String?, listener: ReviseActivity.UploadListener?, index: Int) {
        val timestamp = System.currentTimeMillis()
        val file = FileUtils.getFileByPath(filePath)
        if (file != null && file.exists()) {
            // The 0.0 entry counts this file in computeProgress from the start.
            mSubmitProgress.put(timestamp, 0.0)
            //有远程资源，直接取出路径使用
            if (remoteKeys!![index] != null && remoteUrls!![index] != null) {
                uploadToServer(filePath!!, remoteUrls!![index]!!, remoteKeys!![index]!!, timestamp, listener)
                return
            }
            //没有远程资源，先获取上传地址再上传
            ApiManager.create(ApiService::class.java).getTempUploadUrl(mProjectID, filePath, mUUID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<TempUploadUrlResponse> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(response: TempUploadUrlResponse) {
                        //将远程资源缓存
                        response.data?.let {
                            val url = it.url
                            val token = it.token
                            // If url or token is missing, nothing is cached and the refusal
                            // fails the upload as an error does.
                            if (url != null && token != null) {
                                remoteKeys!![index] = token
                                remoteUrls!![index] = url
                                uploadToServer(filePath, url, token, timestamp, listener)
                                return
                            }
                        }
                        onError(Throwable(response.message))
                    }

                    override fun onError(e: Throwable) {
                        // Re-posting the same list makes observers redraw the parts after a
                        // failure.
                        collectionFragmentBeans.postValue(collectionFragmentBeans.value)
                        listener?.onUploadResult(index, false)
                        canUpload = false
                    }
                })
            return
        }
        //没有文件的部分视为已完成，继续下一部分
        mSubmitProgress.put(timestamp, 1.0)
        uploadIndex++
        if (collectionFragmentBeans.value != null && uploadIndex != fragmentCount) {
            val path = collectionFragmentBeans.value!![uploadIndex].obtainFilePath()
            uploadFileAt(path, mProjectID, listener, uploadIndex)
        } else {
            submitResult(listener)
        }
    }

    fun uploadToServer(filePath: String?, uploadUrl: String?, remoteKey: String?, startTimestamp: Long, listener: ReviseActivity.UploadListener?) {
        // Stores each fraction and publishes the overall percent; at 1.0 it reports success for
        // uploadIndex and starts the next part, unless a submit is in flight or an earlier failure
        // cleared canUpload.
        val progressed = { percent: Double ->
                if (percent >= 0.0) {
                    //记录当前文件的上传进度
                    mSubmitProgress.put(startTimestamp, percent)
                    val progress = computeProgress()
                    progressPercent.postValue(progress)
                    // Once every counted file reaches 100 the bar resets and the map empties for
                    // the next round.
                    if (progress == 100) {
                        progressPercent.postValue(0)
                        mSubmitProgress.clear()
                    }

                    if (percent == 1.0) {
                        listener?.onUploadResult(uploadIndex, true)
                        // Advanced before the next uploadFileAt, which receives it as its index
                        // argument.
                        uploadIndex++
                        if (!uploading && canUpload) {
                            if (collectionFragmentBeans.value != null && uploadIndex != fragmentCount) {
                                val path = collectionFragmentBeans.value!![uploadIndex].obtainFilePath()
                                uploadFileAt(path, mProjectID, listener, uploadIndex)
                            } else {
                                submitResult(listener)
                            }
                        }
                    }
                }
            }
        // uploadUrl is the key the file is stored under, remoteKey the token. The stored file's
        // key becomes the item's raw, and only then does the part count as done.
        FileUploader.upload(filePath, remoteKey, uploadUrl,
            { key ->
                itemTemps!![uploadIndex - 1].raw = key
                progressed(1.0)
            },
            {_ ->
                // The failed file's progress counts no more; a resume sends it again.
                mSubmitProgress.remove(startTimestamp)
                collectionFragmentBeans.postValue(collectionFragmentBeans.value)
                listener?.onUploadResult(uploadIndex, false) //失败
                canUpload = false
            },
            { _, percent -> if (percent < 1.0) progressed(percent) })
    }

    /**
     * 从当前进度继续上传
     */
    fun resumeUpload(uploadListener: ReviseActivity.UploadListener) {
        uploading = false
        canUpload = true
        if (collectionFragmentBeans.value != null && uploadIndex != fragmentCount) {
            val path = collectionFragmentBeans.value!![uploadIndex].obtainFilePath()
            uploadFileAt(path, mProjectID, uploadListener, uploadIndex)
        } else {
            submitResult(uploadListener)
        }
    }

    private fun computeProgress(): Int {
        var totalProgress = 0.0
        for (i in 0 until mSubmitProgress.size()) {
            val progress = mSubmitProgress.valueAt(i)
            totalProgress += progress
        }
        // Sum of per-file fractions over the parts after part 0, which never adds an entry,
        // truncated. Example: fragmentCount 4 with entries 1.0, 1.0 and 0.5 gives
        // 100 * 2.5 / 3 = 83. fragmentCount must already be above 1; the default -1 gives a
        // negative result.
        return (100 * totalProgress / (fragmentCount - 1)).toInt()
    }

    /**
     * Builds one result item per entry of itemTemps, or null items when itemTemps is null, and
     * sends it with the whole-question answers.
     */
    fun submitResult(listener: ReviseActivity.UploadListener?) {
        //组装上传结果
        val items = if (itemTemps != null) {
            arrayOfNulls<UploadResultItem?>(itemTemps!!.size).apply {
                forEachIndexed { index, _ ->
                    itemTemps!![index].run {
                        //如果没有资源地址前缀，加上这个前缀
                        if (!raw.startsWith("https://res.example/")) {
                            raw = "https://res.example/" + raw
                        }
                    }
                    set(index, itemTemps!![index].toUploadResultItem())
                }
            }
        } else null
        val question = questionTemp?.toUploadResultQuestion()
        uploadResult = UploadResult(question, items)
        ApiManager.create(ApiService::class.java).uploadResult(
            mProjectID, mProjectID, mUUID, configId,
            UploadResultRequest(
                mProjectID,
                mUUID,
                uploadResult!!
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<UploadResultResponse> {
                override fun onComplete() {
                    uploading = false
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // Marks a submit in flight, which stops upload callbacks from starting another
                    // part or submit.
                    uploading = true
                }

                override fun onNext(response: UploadResultResponse) {
                    if (response.isSuccess) {
                        uploadDone = true
                        // This overload takes the done flag first, unlike the per-part
                        // onUploadResult(index, success).
                        listener?.onUploadResult(uploadDone, uploadIndex)
                    }
                    else onError(Throwable(response.errMsg))
                }

                override fun onError(e: Throwable) {
                    collectionFragmentBeans.postValue(collectionFragmentBeans.value)
                    // Reports uploadDone, false unless an earlier submit succeeded, with the
                    // current index.
                    listener?.onUploadResult(uploadDone, uploadIndex)
                    e.printStackTrace()
                }
            })
    }

    private fun saveUploadItems() {
        // The items' answers and file addresses, in the shape loadUploadItems reads.
        val json = JsonHelper.gson().toJson(itemTemps)
        FileIOUtils.writeFileFromString(rootDir + itemsFileName, json)
    }

    fun fetchProjectDetail() {
        // First step of loading: the config goes to fetchUploadedResult, which calls loadConfig; a
        // failure sets ERROR and builds no parts.
        ApiManager.create(ApiService::class.java).getQuestionConfig(mProjectID)
            .subscribeOn(Schedulers.io()) //运行在子线程
            .observeOn(AndroidSchedulers.mainThread()) // 运行在主线程
            .subscribe(object : Observer<QuestionCfgResponse> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(response: QuestionCfgResponse) {
                    fetchUploadedResult(response)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    loadState.value = LoadState.ERROR
                }
            })
    }

    /**
     * 下一步前检查是否可以执行
     */
    fun checkBeforeSubmit(): Boolean {
        // Refuses with a toast until every part is submittable, and again after an accepted
        // submit.
        if (!submitEnabled.get()) {
            ToastUtils.showShort(ClandApplication.getAppContext().getString(R.string.please_finish_all_tasks_first))
            return false
        }
        if (uploadDone) {
            ToastUtils.showShort(ClandApplication.getAppContext().getString(R.string.upload_done))
            return false
        }
        return true
    }

    fun reloadData() {
        // LOADING is set on the calling thread; the file reads run on the IO executor, and the
        // network fetch starts only once a project id is set.
        loadState.value = LoadState.LOADING
        executor.ioExecutor.execute {
            // Reads the saved items, comments and question, then the parts whose pages show them.
            // A later config fetch replaces the parts with freshly built ones.
            loadUploadItems()
            loadComments()
            readResultQuestion()
            loadFragmentBeans()
            if (this::mProjectID.isInitialized) {
                fetchProjectDetail()
            }
        }
    }

    fun setProjectId(projectID: String) {
        mProjectID = projectID
        // projectBean is created here, so reading it before setProjectId throws.
        projectBean = ApiManager.loadProject(projectID)
    }

    override fun onCleared() {
        // Cancels every pending request so no callback reaches this model after it is cleared.
        disposables.clear()
    }

}
