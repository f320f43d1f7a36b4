/*
 * Handles the server's answer to a request for leave to upload one page's file. When the response
 * carries a token, it stores the key and token at index in the view model's arrays, where a later
 * try can find them, and hands the file to the view model's upload. startTime goes along as the
 * file's progress key. A response without data, or a failed request, ends in UploadFailureCallback
 * with the same key.
 */
package core.module.app.collect;

import com.obsalia.fanhandata.collect.CollectViewModel;
import com.obsalia.fanhandata.collect.CollectionActivity;
import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.UploadToken;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the leave to upload page index's file, keeps it for a later try, and uploads the file.
 */
public final class UploadTokenObserver implements Observer<FResponse<UploadToken>> {
    private final CollectViewModel model;
    private final int index;
    private final String path;
    private final long startTime;
    private final CollectionActivity.UploadListener listener;

    public UploadTokenObserver(CollectViewModel model, int index, String path, long startTime,
                               CollectionActivity.UploadListener listener) {
        this.model = model;
        this.index = index;
        this.path = path;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept in the view model's disposables along with its other subscriptions.
        model.disposables.add(d);
    }

    @Override
    public void onNext(FResponse<UploadToken> response) {
        UploadToken leave = response.getData();
        if (leave == null) {
            // The server's message becomes the failure text, through the same path as a network
            // error.
            onError(new IllegalStateException(response.getMessage()));
            return;
        }
        model.uploadKeys[index] = leave.getKey();
        model.uploadTokens[index] = leave.getToken();
        model.uploadFile(path, leave.getToken(), leave.getKey(), startTime, listener);
    }

    @Override
    public void onError(Throwable e) {
        new UploadFailureCallback(model, startTime, listener).onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
