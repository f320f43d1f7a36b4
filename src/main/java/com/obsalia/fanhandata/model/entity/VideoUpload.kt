/*
 * Upload widget bean for video that reports WidgetType.VideoUpload and hands its path, result and
 * upload info to UploadWidgetBean.
 */
package com.obsalia.fanhandata.model.entity

class VideoUpload(
    filePath: String?,
    itemResult: ItemResult,
    uploadInfo: UploadInfo
) : UploadWidgetBean(filePath, itemResult, uploadInfo) {

    /**
     * True once itemResult.raw is non-null; while raw is null the upload does not count as
     * finished.
     */
    fun finished() = itemResult.raw != null

    override fun type(): Int {
        return WidgetType.VideoUpload
    }
}
