/*
 * Image upload widget that counts as finished once its result has a raw value, reporting type 3.
 */
package com.obsalia.fanhandata.model.entity

class ImageUpload(filePath: String?, itemResult: ItemResult, uploadInfo: UploadInfo): UploadWidgetBean(filePath, itemResult, uploadInfo) {
    fun finished(): Boolean {
        return itemResult.raw != null
    }

    override fun type(): Int {
        return 3
    }
}
