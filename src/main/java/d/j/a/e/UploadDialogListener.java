/*
 * Connects the upload dialog to the collect screen. On show, the dialog observes the view model's
 * progress with itself as the lifecycle owner, so observing ends when it is destroyed. Retry
 * restarts the upload through the activity with a new SubmitUploadListener, and done runs the
 * activity's default back handling.
 */
package d.j.a.e;

import com.obsalia.fanhandata.collect.CollectionActivity;

import d.j.a.g.UploadDialog;

/**
 * The upload dialog of the collect screen: it follows the upload's percentage, goes on from where
 * a failed upload stopped, and leaves the screen once all is submitted.
 */
public final class UploadDialogListener implements UploadDialog.Listener {
    private final CollectionActivity activity;

    public UploadDialogListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(UploadDialog dialog) {
        CollectionActivity.accessViewModel(activity).getProgressLive().observe(dialog, dialog::setProgress);
    }

    @Override
    public void onRetry(UploadDialog dialog) {
        CollectionActivity.accessUpload(activity, new SubmitUploadListener(activity), 0, true);
    }

    @Override
    public void onDone(UploadDialog dialog) {
        CollectionActivity.accessSuperOnBackPressed(activity);
    }
}
