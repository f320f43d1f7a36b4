/*
 * Holds the bind screen's state: the region list, loaded once with labels for a picker and index 0
 * chosen; the wait between code requests; and the bind's load state and result. sendCode asks the
 * backend to text a code and remembers which phone received it. bind compares the typed country
 * and account with that phone to decide whether the second field is an SMS code or a password. The
 * caller starts the wait with startCountdown. The timer only switches agreeChecked, and it is
 * cancelled together with the pending calls when the model is cleared.
 */
package core.common.app.login;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.CountryCodeInfo;
import com.obsalia.fanhandata.model.entity.LoginBindRequest;
import com.obsalia.fanhandata.model.entity.VerificationRequest;

import java.util.ArrayList;
import java.util.List;

import app.common.core.register.RegisterViewModel;
import core.common.app.network.ApiManager;
import core.common.app.network.state.LoadState;
import core.common.app.util.PasswordEncryptor;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Binding a WeChat sign-in to an existing account, by user name and password or by phone and SMS
 * code: the phone's country, the code with its wait before another, and the bind call.
 */
public final class LoginBindViewModel extends AndroidViewModel {
    /** Whether an SMS code may be asked for now. */
    private final ObservableBoolean buttonState = new ObservableBoolean();
    private final ObservableField<String> statusText;
    private final ObservableField<String> pageTitle;
    private final MutableLiveData<Integer> countryIndex = new MutableLiveData<>();
    private final List<CountryCodeInfo> countryList;
    private final MutableLiveData<List<String>> countryLabels = new MutableLiveData<>();
    /** False while the wait after a code request runs. */
    private final MutableLiveData<Boolean> agreeChecked = new MutableLiveData<>();
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** "countryCode phone" of the last code sent: bound with that phone, the second field holds the code. */
    private String codeSentTo;
    /**
     * The wait lasts RegisterViewModel.CODE_INTERVAL_MS and ticks every second, but the ticks do
     * nothing; only the end opens code requests again.
     */
    private final CountDownTimer codeTimer = new CountDownTimer(RegisterViewModel.CODE_INTERVAL_MS, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            agreeChecked.setValue(true);
        }
    };

    public LoginBindViewModel(Application application) {
        super(application);
        statusText = new ObservableField<>(application.getString(R.string.bind_wx_status));
        pageTitle = new ObservableField<>(application.getString(R.string.bind_wx_title));
        countryList = RegisterViewModel.loadRegions(application.getResources());
        List<String> labels = new ArrayList<>();
        for (CountryCodeInfo country : countryList) {
            labels.add(country.getLabel());
        }
        countryLabels.setValue(labels);
        // Choosing index 0 gives getPhone a country before the user picks one.
        countryIndex.setValue(0);
        // Starts true, so a code may be requested at once.
        agreeChecked.setValue(true);
    }

    public ObservableBoolean getButtonState() {
        return buttonState;
    }

    public ObservableField<String> getStatusText() {
        return statusText;
    }

    public ObservableField<String> getPageTitle() {
        return pageTitle;
    }

    public MutableLiveData<Integer> getCountryIndex() {
        return countryIndex;
    }

    public List<CountryCodeInfo> getCountryList() {
        return countryList;
    }

    public MutableLiveData<List<String>> getCountryLabels() {
        return countryLabels;
    }

    public MutableLiveData<Boolean> getAgreeChecked() {
        return agreeChecked;
    }

    public MutableLiveData<LoadState> getLoadState() {
        return loadState;
    }

    public MutableLiveData<Boolean> getLoginSuccess() {
        return loginSuccess;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    /** The phone code (international dialling code) of the chosen country, such as 86. */
    public String getPhone() {
        // Needs a non-empty region list and an index inside it; the constructor's 0 points at the
        // first entry.
        return countryList.get(countryIndex.getValue()).getValue();
    }

    public void startCountdown() {
        // Set to false before the timer starts, so requests stay closed until onFinish runs.
        agreeChecked.setValue(false);
        codeTimer.start();
    }

    public void sendCode(String countryCode, String mobile) {
        // The call is added to disposables, so onCleared drops an answer that is still on the way.
        disposables.add(ApiManager.callAccount(api -> api.getVerificationCode(new VerificationRequest(countryCode, mobile)), response -> {
            if (response.getSuccess()) {
                // Stored only on success, as country code, a space and the number, e.g. "86
                // 123456". bind then treats the second field as a code only for a phone that was
                // really sent one.
                codeSentTo = countryCode + " " + mobile;
                ToastUtils.showShort(R.string.code_sent);
            } else {
                ToastUtils.showShort(response.getMessage());
                // On a refused request the wait ends at once: the timer stops, and calling
                // onFinish directly sets agreeChecked back to true, so the user can ask again
                // straight away.
                codeTimer.cancel();
                codeTimer.onFinish();
            }
        }));
    }

    /** Binds the pending WeChat sign-in; the typed password leaves encrypted, an SMS code as it is. */
    public void bind(LoginBindRequest request) {
        String country = request.getCountryCode(), account = request.getAccount();
        // Example: after a code went to country 86 and account 123456, codeSentTo is "86 123456".
        // Binding with that same pair sends the typed value as the code with an empty password.
        // Any other pair, even one differing only in country, sends the MD5 of the typed value as
        // the password.
        LoginBindRequest sent = (country + " " + account).equals(codeSentTo)
                ? new LoginBindRequest(country, account, "", request.getPassword())
                : new LoginBindRequest(country, account, PasswordEncryptor.encrypt(request.getPassword()));
        // WxLoginHelper.bind adds the stored WeChat token and fills loadState, loading and
        // loginSuccess.
        disposables.add(WxLoginHelper.bind((api, wxToken) -> api.wxBind(wxToken, sent), loadState, loading, loginSuccess));
    }

    @Override
    protected void onCleared() {
        // Cancelling stops onFinish from setting agreeChecked after the model is cleared, and
        // disposing drops any code or bind answer still pending.
        codeTimer.cancel();
        disposables.dispose();
    }
}
