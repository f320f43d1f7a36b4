/*
 * Tracks one upload's display state. Status 0 resets, 1 is set while uploading, 2 on success and 3
 * on failure, and each change drives progress, text, colour and dot drawable through observable
 * holders. beginUpload issues a fresh id and cancel signal. The worker passes that id back to
 * updateProgress, finishUpload or cancelUpload4Error, which return early on any other id, so
 * callbacks from a cancelled or replaced upload cannot overwrite the current one. Every mutator is
 * synchronized on the instance.
 */
package com.obsalia.fanhandata.model.entity

import android.graphics.drawable.Drawable
import com.obsalia.fanhandata.R
import observable.MutableHolder
import observable.UploadState
import resource.ResourceHelper
import signal.CancelSignal

data class UploadInfo(val status: UploadState = UploadState(0)) {
    companion object {
        /**
         * Progress is stored as a percentage from 0 to 100, and progressText divides by this value
         * to get the uploaded size.
         */
        const val maxProgress = 100
        /**
         * This counter is shared by all instances, and each beginUpload takes its next value as
         * the upload's id.
         */
        private var uploadId = 0
    }

    private var id = -1
    val progress = UploadState(0)
    val progressRate: MutableHolder<String> = MutableHolder("")
    val uploadResult: MutableHolder<String> = MutableHolder("")
    val uploadResultColor: UploadState = UploadState(ResourceHelper.getColor(R.color.dcm_btn_upload_color))
    val progressDotDrawable: MutableHolder<Drawable?> = MutableHolder(ResourceHelper.getDrawable(R.drawable.background_voice_dot_uploading))
    private var message: String? = null

    /**
     * Restores the display for an item created already succeeded (2) or failed (3); any other
     * status keeps the uploading defaults set by the field initializers.
     */
    init {
        when (status.getState()) {
            2 -> {
                progress.setState(100)
                uploadResult.setValue(ResourceHelper.getString(R.string.voice_upload_success))
                uploadResultColor.setState(ResourceHelper.getColor(R.color.dcm_btn_upload_success_color))
                progressDotDrawable.setValue(ResourceHelper.getDrawable(R.drawable.background_voice_dot_success))
            }
            3 -> {
                progress.setState(0)
                uploadResult.setValue(ResourceHelper.getString(R.string.voice_upload_failure))
                uploadResultColor.setState(ResourceHelper.getColor(R.color.dcm_btn_upload_failure_color))
                progressDotDrawable.setValue(ResourceHelper.getDrawable(R.drawable.background_voice_dot_failure))
            }
        }
    }

    private var isUploadCancelled: CancelSignal<Boolean>? = null
    private var fileLength: Long? = null

    @Synchronized
    fun beginUpload(fileSize: Long): Pair<Int, CancelSignal<Boolean>> {
        // Taking a new id makes callbacks still running for an earlier upload return early, since
        // they carry the old id.
        id = uploadId++
        fileLength = fileSize

        status.setState(1)
        progress.setState(0)
        uploadResult.setValue(ResourceHelper.getString(R.string.voice_uploading))
        uploadResultColor.setState(ResourceHelper.getColor(R.color.dcm_btn_upload_color))
        progressDotDrawable.setValue(ResourceHelper.getDrawable(R.drawable.background_voice_dot_uploading))
        progressRate.setValue(progressText())
        isUploadCancelled = CancelSignal(false)
        message = ""
        // The caller keeps this signal to notice cancellation; cancelAndReset and
        // cancelUpload4Error set it to true and drop it.
        return Pair(id, isUploadCancelled!!)
    }

    @Synchronized
    fun cancelAndReset() {
        isUploadCancelled?.setValue(true)
        isUploadCancelled = null
        status.setState(0)
        message = ""
        fileLength = null
        // Setting the id to -1 makes callbacks still carrying the previous id return early.
        id = -1
    }

    @Synchronized
    fun cancelUpload4Error(id: Int, error: String) {
        if (this.id != id) return
        status.setState(3)
        message = error
        progressRate.setValue(error)
        uploadResult.setValue(ResourceHelper.getString(R.string.voice_upload_failure))
        uploadResultColor.setState(ResourceHelper.getColor(R.color.dcm_btn_upload_failure_color))
        progressDotDrawable.setValue(ResourceHelper.getDrawable(R.drawable.background_voice_dot_failure))
        isUploadCancelled?.setValue(true)
        isUploadCancelled = null
    }

    @Synchronized
    fun finishUpload(id: Int) {
        if (this.id != id) return
        status.setState(2)
        progress.setState(100)
        isUploadCancelled = null
        progressRate.setValue(progressText())
        uploadResult.setValue(ResourceHelper.getString(R.string.voice_upload_success))
        uploadResultColor.setState(ResourceHelper.getColor(R.color.dcm_btn_upload_success_color))
        progressDotDrawable.setValue(ResourceHelper.getDrawable(R.drawable.background_voice_dot_success))
    }

    @Synchronized
    fun updateProgress(id: Int, progress: Double) {
        if (this.id != id) return
        // The incoming progress is a fraction from 0 to 1, so 0.456 becomes 45 after truncation.
        this.progress.setState((progress * 100).toInt())
        progressRate.setValue(progressText())
    }

    private fun progressText(): String {
        // With no size, which is the case before beginUpload or after a reset, the text is empty.
        // Otherwise fileSize 2048 at progress 45 gives 921kb/2048kb by integer division, and
        // success always shows the full size.
        val fileSize = fileLength ?: return ""
        return if (status.getState() == 2) "${fileSize}kb/${fileSize}kb"
        else "${fileSize * this.progress.getState() / maxProgress}kb/${fileSize}kb"
    }
}
