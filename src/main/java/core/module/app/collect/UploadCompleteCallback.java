/*
 * Runs when one page's file has reached storage. It sets that file's entry in the progress map to
 * full, republishes the overall percentage, writes the returned key into the matching item's
 * answer and moves the view model's upload index on. It then asks the view model for the next
 * step, but only while it is still ready and not uploading, so the files go up one after another
 * through this callback.
 */
package core.module.app.collect;

import com.obsalia.fanhandata.collect.CollectViewModel;
import com.obsalia.fanhandata.collect.CollectionActivity;

import core.module.app.network.FileUploader;

/**
 * A page's file is stored: its key becomes the item's answer, and the next page's file goes up,
 * or the answers once no file is left.
 */
public final class UploadCompleteCallback implements FileUploader.Complete {
    private final CollectViewModel model;
    /**
     * Key of this file's entry in the view model's progress map; the token observer passes the
     * upload's start time as it.
     */
    private final long submitFlag;
    private final CollectionActivity.UploadListener listener;

    public UploadCompleteCallback(CollectViewModel model, long submitFlag, CollectionActivity.UploadListener listener) {
        this.model = model;
        this.submitFlag = submitFlag;
        this.listener = listener;
    }

    @Override
    public void onComplete(String key) {
        CollectViewModel.getSubmitProgress(model).put(submitFlag, 1.0);
        model.getProgressLive().setValue(CollectViewModel.computeUploadProgress(model));
        int index = model.uploadIndex;
        // Page 0 holds the questions on the whole task, so item page i answers item i - 1.
        model.getItemTemps().get(index - 1).setRaw(key);
        listener.onItemUploaded(index, true);
        model.uploadIndex = index + 1;
        if (model.isReady() && !model.isUploading()) {
            model.startUpload(listener);
        }
    }
}
