/*
 * Tracks a task's completion, qualification, local-change and upload state as an observable model;
 * both mutators call notifyChange so observers see each change.
 */
package com.obsalia.fanhandata.model.entity

import observable.ObservableModel

data class TaskStatus(
    var isComplete: Boolean,
    var isQualified: Boolean?,
    var isLocalChanged: Boolean,
    var uploadStatus: Int,
) : ObservableModel() {
    fun update(
        isComplete: Boolean,
        isQualified: Boolean?,
        isLocalChanged: Boolean,
        uploadStatus: Int
    ) {
        this.isComplete = isComplete
        this.isQualified = isQualified
        this.isLocalChanged = isLocalChanged
        this.uploadStatus = uploadStatus
        // Notifies once, after all four fields are set, even when no value actually changed.
        notifyChange()
    }

    fun updateUploadStatus(value: Int) {
        // Unlike update, skips the notification when the upload status is already equal.
        if (uploadStatus != value) {
            uploadStatus = value
            notifyChange()
        }
    }
}
