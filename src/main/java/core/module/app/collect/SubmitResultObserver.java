/*
 * Follows the upload of the answers. The model is marked as uploading while the call runs, and the
 * mark is cleared when the call answers or fails. On success the draft is saved and the upload
 * marked done. The listener always hears the outcome, together with the model's uploadIndex.
 */
package core.module.app.collect;

import com.obsalia.fanhandata.collect.CollectViewModel;
import com.obsalia.fanhandata.collect.CollectionActivity;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import com.blankj.utilcode.util.ToastUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The server's answer to the submitted answers: the run is done, or the listener hears it failed
 * (with the server's reason shown).
 */
public final class SubmitResultObserver implements Observer<ResponseMessage> {
    private final CollectViewModel model;
    private final CollectionActivity.UploadListener listener;

    public SubmitResultObserver(CollectViewModel model, CollectionActivity.UploadListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        model.disposables.add(d);
        // Set when the call subscribes, so the flag covers the whole request.
        model.setUploading(true);
    }

    @Override
    public void onNext(ResponseMessage response) {
        model.setUploading(false);
        // persistDraft runs before setUploadDone, so the saved files already exist once the run
        // counts as done.
        if (response.getSuccess()) {
            // The run's folder keeps what was submitted, for the revise screen to open.
            model.persistDraft();
            model.setUploadDone(true);
        } else if (response.getMessage() != null) {
            ToastUtils.showShort(response.getMessage());
        }
        // Called after the model's state is updated, for success and refusal alike.
        listener.onUploadFinished(response.getSuccess(), model.uploadIndex);
    }

    @Override
    public void onError(Throwable e) {
        model.setUploading(false);
        // A failed call reports false with the same index, without a toast.
        listener.onUploadFinished(false, model.uploadIndex);
    }

    @Override
    public void onComplete() {
    }
}
