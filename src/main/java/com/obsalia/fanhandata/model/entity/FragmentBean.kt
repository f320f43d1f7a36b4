/*
 * Wraps a list of collection widgets and answers questions about its first sample widget and first
 * upload widget, rescanning the items on every call. saveInfo builds a CollectLocalSave from the
 * upload's file path, adding durations in the audio case. When there is no upload widget, the
 * checks report it as selected, changed and successful but not failed.
 */
package com.obsalia.fanhandata.model.entity

data class FragmentBean(var items: List<CollectWidgetBean>) {

    /**
     * Returns the first SampleWidgetBean in list order, or null if there is none; later matches
     * are ignored.
     */
    fun sampleWidgetBean():SampleWidgetBean? {
        items.forEach {
            if (it is SampleWidgetBean) {
                return it
            }
        }
        return null
    }

    fun uploadWidgetBean(): UploadWidgetBean? {
        items.forEach {
            if (it is UploadWidgetBean) {
                return it
            }
        }
        return null
    }

    fun saveInfo(): CollectLocalSave? {

        val uploadWidgetBean = uploadWidgetBean()
        val sampleWidgetBean = sampleWidgetBean()

        // A null upload shares the audio branch, so it still yields a CollectLocalSave with a null
        // path; any other upload subclass yields null.
        val saveInfo = when (uploadWidgetBean) {
            is ImageUpload -> {
                CollectLocalSave(uploadWidgetBean.filePath)
            }
            is VideoUpload -> {
                CollectLocalSave(uploadWidgetBean.filePath)
            }
            is AudioUpload, null -> {
                // The cast cannot fail because only AudioUpload or null reach this branch.
                CollectLocalSave(uploadWidgetBean?.filePath, (uploadWidgetBean as AudioUpload?)?.audioInfo?.getValue()?.duration, (sampleWidgetBean as? AudioSample)?.audioInfo?.duration)
            }
            else -> null
        }
        return saveInfo
    }

    fun isFileChanged(): Boolean {
        val it = uploadWidgetBean() ?: return true
        return it.filePath != null
    }

    fun isUploadFailed(): Boolean {
        val it = uploadWidgetBean() ?: return false
        return it.uploadInfo.status.getState() == 3
    }

    fun isFileSelected(): Boolean {
        val it = uploadWidgetBean() ?: return true
        // Counts as selected if either the local path or the raw result is non-empty.
        return !it.filePath.isNullOrEmpty() || !it.itemResult.raw.isNullOrEmpty()
    }

    fun isUploadSuccess(): Boolean {
        val it = uploadWidgetBean() ?: return true
        // False only when a path exists but the raw result is still null.
        return !(it.filePath != null && it.itemResult.raw == null)
    }

    fun filePath(): String? {
        return uploadWidgetBean()?.filePath
    }
}
