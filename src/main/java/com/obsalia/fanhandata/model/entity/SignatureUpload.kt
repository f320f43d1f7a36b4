/*
 * Signature upload widget of type 13; finished() becomes true once the item result's raw value is
 * non-null.
 */
package com.obsalia.fanhandata.model.entity

class SignatureUpload(filePath: String?, itemResult: ItemResult, uploadInfo: UploadInfo) :
    UploadWidgetBean(filePath, itemResult, uploadInfo) {
    fun finished(): Boolean {
        return itemResult.raw != null
    }

    override fun type(): Int {
        return 13
    }

}
