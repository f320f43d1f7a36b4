/*
 * Binds an upload item to the UI. url shows the local file path, or the result's raw value when
 * there is no path, and showSelect is true only when that value is null or empty. update rewrites
 * both sources and refreshes the two holders.
 */
package com.obsalia.fanhandata.model.entity

import observable.MutableFlag
import observable.MutableHolder

open class UploadWidgetBean(
    var filePath: String?,
    val itemResult: ItemResult,
    val uploadInfo: UploadInfo
): CollectWidgetBean {
    val url = MutableHolder<String?>()
    val showSelect = MutableFlag(true)

    init { updateBindingData() }

    private fun updateBindingData() {
        url.setValue(filePath ?: itemResult.raw)
        showSelect.setValue(url.getValue().isNullOrEmpty())
    }

    @Suppress("unused")
    fun dataType(): Int = itemResult.type

    fun update(filePath: String? = null, raw: String? = null, imageInfo: ImageInfo?) {
        this.filePath = filePath
        itemResult.raw = raw
        itemResult.imageInfo = imageInfo
        updateBindingData()
    }

    override fun type(): Int = -1
}
