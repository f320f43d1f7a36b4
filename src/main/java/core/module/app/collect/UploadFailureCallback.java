/*
 * Runs when a page's file could not be stored or no token was had for it. It drops that file's
 * entry from the progress map and clears the view model's ready flag, so the completion check no
 * longer chains a next step. It then reports a failure at the current upload index to the
 * listener.
 */
package core.module.app.collect;

import com.obsalia.fanhandata.collect.CollectViewModel;
import com.obsalia.fanhandata.collect.CollectionActivity;

import core.module.app.network.FileUploader;

/**
 * A page's file could not be stored: the upload stops at that page until it is tried again.
 */
public final class UploadFailureCallback implements FileUploader.Failure {
    private final CollectViewModel model;
    private final long submitFlag;
    private final CollectionActivity.UploadListener listener;

    public UploadFailureCallback(CollectViewModel model, long submitFlag, CollectionActivity.UploadListener listener) {
        this.model = model;
        this.submitFlag = submitFlag;
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        CollectViewModel.getSubmitProgress(model).remove(submitFlag);
        model.setReady(false);
        listener.onItemUploaded(model.uploadIndex, false);
    }
}
