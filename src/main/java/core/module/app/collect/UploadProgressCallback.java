/*
 * Writes the uploader's 0-to-1 progress for one file into the view model's progress map under
 * submitFlag. It then recomputes the overall percentage from the whole map and sets it on the live
 * progress value that the upload dialog observes.
 */
package core.module.app.collect;

import com.obsalia.fanhandata.collect.CollectViewModel;

import core.module.app.network.FileUploader;

/**
 * How much of a page's file is sent; the whole upload's percentage follows.
 */
public final class UploadProgressCallback implements FileUploader.Progress {
    private final CollectViewModel model;
    private final long submitFlag;

    public UploadProgressCallback(CollectViewModel model, long submitFlag) {
        this.model = model;
        this.submitFlag = submitFlag;
    }

    @Override
    public void onProgress(String key, double percent) {
        CollectViewModel.getSubmitProgress(model).put(submitFlag, percent);
        model.getProgressLive().setValue(CollectViewModel.computeUploadProgress(model));
    }
}
