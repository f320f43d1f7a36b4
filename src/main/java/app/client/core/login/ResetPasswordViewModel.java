/*
 * Holds the reset-password screen's state and runs its two server calls. Asking for a code starts
 * a 60-second timer that posts the seconds left to countdown; when the timer ends, countdown goes
 * back to 0 and interTimeOver turns true. A failed code request runs those end steps at once. A
 * reset first checks the form locally, setting the error fields the binding shows, and only then
 * calls the server, reporting progress in formState.
 */
package app.client.core.login;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.ResetPasswordRequest;
import com.obsalia.fanhandata.model.entity.VerificationRequest;

import core.common.app.network.ApiManager;
import core.common.app.network.state.LoadState;
import core.common.app.util.PasswordEncryptor;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Password reset by SMS code: the area code, the code with its 60 s countdown, and the reset call.
 */
public class ResetPasswordViewModel extends AndroidViewModel {
    private static final long CODE_INTERVAL_MS = 60_000;

    private final ObservableBoolean verificationEnabled = new ObservableBoolean(false);
    private final ObservableField<String> usernameError = new ObservableField<>();
    private final ObservableField<String> passwordConfirmError = new ObservableField<>();
    private final MutableLiveData<Boolean> resetResult = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    /**
     * Starts true, so a code may be asked for before any countdown has run.
     */
    private final MutableLiveData<Boolean> interTimeOver = new MutableLiveData<>(true);
    /** Seconds left before another code may be asked for; 0 when none is awaited. */
    private final MutableLiveData<Integer> countdown = new MutableLiveData<>(0);
    /** The reset request's state. */
    private final MutableLiveData<LoadState> formState = new MutableLiveData<>(LoadState.PREPARED);
    private final String[] areaCodes;
    /**
     * Defaults to 0, so getAreaCode returns the first country code until an entry is picked. An
     * index outside the array throws when the code is read.
     */
    private int areaIndex;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CountDownTimer codeTimer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up to whole seconds, so the label never reads 0 while time remains. For
            // example, 59 400 ms gives (59 400 + 999) / 1000 = 60, and 400 ms gives 1.
            countdown.setValue((int) ((millisUntilFinished + 999) / 1000));
        }

        @Override
        public void onFinish() {
            countdown.setValue(0);
            interTimeOver.setValue(true);
        }
    };

    public ResetPasswordViewModel(Application application) {
        super(application);
        areaCodes = application.getResources().getStringArray(R.array.country_codes);
    }

    public ObservableBoolean getVerificationEnabled() {
        return verificationEnabled;
    }

    public ObservableField<String> getUsernameError() {
        return usernameError;
    }

    public ObservableField<String> getPasswordConfirmError() {
        return passwordConfirmError;
    }

    public LiveData<Boolean> getResetResult() {
        return resetResult;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getInterTimeOver() {
        return interTimeOver;
    }

    public LiveData<Integer> getCountdown() {
        return countdown;
    }

    public LiveData<LoadState> getFormState() {
        return formState;
    }

    public String getAreaCode() {
        return areaCodes[areaIndex];
    }

    public void setAreaIndex(int index) {
        areaIndex = index;
    }

    /** Starts the wait before another code may be asked for. */
    public void prepareVerificationCode() {
        // Disables the code button at once. interTimeOver goes back to true only when the timer
        // finishes or a code request fails.
        verificationEnabled.set(false);
        interTimeOver.setValue(false);
        codeTimer.start();
    }

    public void sendVerificationCode(String areaCode, String phone) {
        disposables.add(ApiManager.callAccount(api -> api.getVerificationCode(new VerificationRequest(areaCode, phone)), response -> {
            if (!response.getSuccess()) {
                // Cancelling first stops further ticks. Calling onFinish directly then sets
                // countdown to 0 and interTimeOver to true, so the wait ends now instead of after
                // 60 s.
                codeTimer.cancel();
                codeTimer.onFinish();
                errorMessage.setValue(response.getMessage());
            }
        }));
    }

    public void resetPassword(ResetPasswordRequest request) {
        usernameError.set(request.getUsername().trim().isEmpty()
                ? getApplication().getString(R.string.enter_username) : null);
        // An empty new password is spotted by comparing it with PasswordEncryptor.encrypt(""),
        // which holds only when the request carries encrypted values. Otherwise the two entries
        // must be equal, or the mismatch message is set.
        passwordConfirmError.set(request.getPassword().equals(PasswordEncryptor.encrypt(""))
                ? getApplication().getString(R.string.enter_new_password)
                : request.getPassword().equals(request.getPasswordConfirm())
                ? null : getApplication().getString(R.string.password_mismatch));
        // Both checks run before this return, so both fields show their errors together. Nothing
        // is sent while either error is set.
        if (usernameError.get() != null || passwordConfirmError.get() != null) {
            return;
        }
        formState.setValue(LoadState.LOADING);
        disposables.add(ApiManager.callAccount(api -> api.resetPassword(request), response -> {
            formState.setValue(response.getSuccess() ? LoadState.SUCCESS : LoadState.ERROR);
            if (response.getSuccess()) {
                resetResult.setValue(true);
            } else {
                errorMessage.setValue(response.getMessage());
            }
        }));
    }

    @Override
    protected void onCleared() {
        // Cancelling the timer keeps its ticks from posting to LiveData once the screen is gone.
        // Disposing drops the callbacks of calls still under way.
        codeTimer.cancel();
        disposables.dispose();
    }
}
