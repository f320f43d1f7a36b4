/*
 * Drives a two-step identity verification. next() stores the first step's details and flips
 * firstStep and secondStep, and the activity's observers turn that into fragment swaps. submit()
 * checks that every photo the document type needs has been picked. It then chains upload(0),
 * upload(1) and send() through callbacks, so the photos go up one at a time and their storage keys
 * collect in keys[]. The submitting flag blocks a second chain until send succeeds or fail() runs.
 */
package lib.app.module.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.AuthInfo;
import com.obsalia.fanhandata.model.entity.IDCardAuthInfoRequest;
import com.obsalia.fanhandata.model.entity.PassportAuthInfoRequest;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import java.util.UUID;

import core.common.app.network.ApiManager;
import core.module.app.network.FileUploader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Identity verification: the first step takes the real name, the document type and its number,
 * the second the document's photos (front and back of an ID card, a passport's photo page), which
 * go up to the server's storage before the details are submitted. The verification the server
 * holds is loaded at once and again after a submission.
 */
public class AuthViewModel extends ViewModel {
    /** The document types, as realType names them. */
    public static final String ID_CARD = "idcard", PASSPORT = "passport";
    /** AuthInfo.realStatus: nothing submitted, waiting for review, verified, refused. */
    public static final int NOT_SUBMITTED = 0, IN_REVIEW = 1, VERIFIED = 2, REJECTED = 3;

    /**
     * Exactly one of the two step flags is true at a time; next() and a successful send() always
     * flip both together.
     */
    private final MutableLiveData<Boolean> firstStep = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> secondStep = new MutableLiveData<>(false);
    private final MutableLiveData<AuthInfo> authInfo = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AuthApi api = ApiManager.create(AuthApi.class);

    public String realName = "";
    public String realType = ID_CARD;
    public String number = "";
    /** The picked photos' paths: the ID card's front and back, or the passport's photo page first. */
    public final String[] photos = new String[2];
    /**
     * Storage keys from the uploader, matched by index to photos; send() reads them, and keys[1]
     * is only filled for an ID card.
     */
    private final String[] keys = new String[2];
    /**
     * Set while an upload-and-send chain is running; only a successful send or fail() clears it.
     */
    private boolean submitting;

    public AuthViewModel() {
        // Loading in the constructor fetches the status as soon as the view model is created.
        loadAuthInfo();
    }

    public LiveData<Boolean> getFirstStep() {
        return firstStep;
    }

    public LiveData<Boolean> getSecondStep() {
        return secondStep;
    }

    public LiveData<AuthInfo> getAuthInfo() {
        return authInfo;
    }

    /** The photos the document type asks for. */
    public int photoCount() {
        // Any type other than ID_CARD, so PASSPORT, needs a single photo.
        return ID_CARD.equals(realType) ? 2 : 1;
    }

    /** Takes the first step's details and moves on to the photos; refuses a missing one. */
    public void next(String name, String type, String documentNumber) {
        // The name is checked before the number, so when both are empty only the name prompt
        // shows.
        if (name.isEmpty()) {
            ToastUtils.showShort(R.string.auth_enter_name);
        } else if (documentNumber.isEmpty()) {
            ToastUtils.showShort(R.string.auth_enter_number);
        } else {
            realName = name;
            realType = type;
            number = documentNumber;
            // FirstStepObserver ignores false, so only SecondStepObserver reacts to this pair and
            // swaps in the photo step.
            firstStep.setValue(false);
            secondStep.setValue(true);
        }
    }

    /** Uploads the photos, then submits the details with them; refuses a missing photo. */
    public void submit() {
        // Slots are checked in order, so a missing front is reported before a missing back; for a
        // passport only slot 0 is checked, and its prompt is the front one.
        for (int i = 0; i < photoCount(); i++) {
            if (photos[i] == null) {
                ToastUtils.showShort(i == 0 ? R.string.auth_add_front : R.string.auth_add_back);
                return;
            }
        }
        if (!submitting) {
            submitting = true;
            upload(0);
        }
    }

    /** Uploads photo i under a new key with a token for it, then the next one, then the details. */
    private void upload(int i) {
        // The recursion ends once every needed photo has a key: for an ID card, upload(0) leads to
        // upload(1), then upload(2) calls send().
        if (i == photoCount()) {
            send();
            return;
        }
        String path = photos[i];
        // A random UUID under auth/ gives each upload its own key and keeps the file's extension,
        // e.g. auth/<uuid>.jpg.
        String key = "auth/" + UUID.randomUUID() + "." + FileUtils.getFileExtension(path);
        disposables.add(api.getUploadToken(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A refusal from the server toasts the server's message; a transport error
                    // calls fail(null), which shows the generic network text.
                    if (!response.getSuccess()) {
                        fail(response.getMessage());
                    } else {
                        // The next upload starts only from this success callback, so the photos go
                        // up strictly one after another; the progress callback does nothing.
                        FileUploader.upload(path, response.getData().getToken(), key, stored -> {
                            keys[i] = stored;
                            upload(i + 1);
                        }, this::fail, (stored, percent) -> { });
                    }
                }, error -> fail(null)));
    }

    private void send() {
        Observable<ResponseMessage> call;
        if (ID_CARD.equals(realType)) {
            IDCardAuthInfoRequest request = new IDCardAuthInfoRequest();
            request.setRealName(realName);
            request.setRealType(realType);
            request.setIdCardNum(number);
            request.setIdCardFront(keys[0]);
            request.setIdCardBack(keys[1]);
            call = api.submitIdCard(request);
        } else {
            // The constructor takes, in this order, keys[0] (the passport's photo page), the
            // number, the name and the type.
            call = api.submitPassport(new PassportAuthInfoRequest(keys[0], number, realName, realType));
        }
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.getSuccess()) {
                        fail(response.getMessage());
                        return;
                    }
                    // submitting is cleared here on success, and fail() clears it on a refusal. A
                    // retry runs upload again, so the photos go up once more under new keys.
                    submitting = false;
                    ToastUtils.showShort(R.string.auth_submitted);
                    secondStep.setValue(false);
                    firstStep.setValue(true);
                    // Reloads the status so the first step, which is shown again, reflects the new
                    // review state.
                    loadAuthInfo();
                }, error -> fail(null)));
    }

    private void fail(String message) {
        submitting = false;
        if (message == null || message.isEmpty()) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            ToastUtils.showShort(message);
        }
    }

    public void loadAuthInfo() {
        disposables.add(api.getAuthInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getSuccess()) {
                        authInfo.setValue(response.getData());
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, error -> ToastUtils.showShort(R.string.network_error)));
    }

    @Override
    protected void onCleared() {
        // Disposing cancels pending requests, so their callbacks can no longer write to this view
        // model's LiveData.
        disposables.dispose();
    }
}
