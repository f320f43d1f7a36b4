/*
 * Adds a register-and-bind call on top of the register screen's view model and reports its
 * progress and outcome through LiveData.
 */
package app.common.core.register;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsalia.fanhandata.model.entity.RegisterBindRequest;

import core.common.app.login.WxLoginHelper;
import core.common.app.network.state.LoadState;

/**
 * Registering a new account for the pending WeChat sign-in: the register screen's region and SMS
 * code, then the register-and-bind call, which signs the new account in.
 */
public class RegisterBindViewModel extends RegisterViewModel {
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> registerResult = new MutableLiveData<>();

    public RegisterBindViewModel(Application application) {
        super(application);
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }

    public LiveData<Boolean> getRegisterResult() {
        return registerResult;
    }

    public void register(RegisterBindRequest request) {
        // The helper supplies the API and the pending sign-in token to the lambda, which sends the
        // request. The returned subscription joins the inherited disposables, and loadState,
        // loading and registerResult are passed to the helper.
        disposables.add(WxLoginHelper.bind((api, wxToken) -> api.wxRegister(wxToken, request), loadState, loading, registerResult));
    }
}
