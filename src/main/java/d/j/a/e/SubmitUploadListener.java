/*
 * Only failed items reach the dialog, through onUploadFinished(false, ...). A successful item is
 * ignored, since the dialog's bar already follows the overall percentage. The dialog is looked up
 * by tag on every call, so nothing happens when none is showing.
 */
package d.j.a.e;

import com.obsalia.fanhandata.collect.CollectionActivity;

import d.j.a.g.UploadDialog;

/**
 * Shows on the upload dialog how the submit went: stopped at a file or at the answers (to be
 * tried again), or done.
 */
public final class SubmitUploadListener implements CollectionActivity.UploadListener {
    private final CollectionActivity activity;

    public SubmitUploadListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemUploaded(int index, boolean succeed) {
        if (!succeed) {
            onUploadFinished(false, index);
        }
    }

    @Override
    public void onUploadFinished(boolean allSucceed, int index) {
        UploadDialog dialog = UploadDialog.find(activity.getSupportFragmentManager());
        if (dialog != null) {
            dialog.setResult(allSucceed);
        }
    }
}
