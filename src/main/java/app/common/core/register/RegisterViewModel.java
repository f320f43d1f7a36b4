/*
 * Holds the state of the registration screen: the regions read from string arrays, the SMS code
 * request with its countdown, and the register call. The constructor loads the regions once and
 * publishes their labels. regionPosition picks one region, and getRegionCode reads its code.
 * disableVerificationButton starts codeTimer, whose onFinish turns the code button back on and
 * sets interTimeOver; stopCountdown reaches the same end early. Both calls go through
 * ApiManager.callAccount and collect in disposables, which onCleared disposes after cancelling the
 * timer.
 */
package app.common.core.register;

import android.app.Application;
import android.content.res.Resources;
import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.CountryCodeInfo;
import com.obsalia.fanhandata.model.entity.RegisterRequest;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.VerificationRequest;

import java.util.ArrayList;
import java.util.List;

import core.common.app.network.ApiManager;
import core.common.app.network.state.Resource;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Registration: the phone's region, the SMS code with its 60 s wait before another, and the
 * register call.
 */
public class RegisterViewModel extends AndroidViewModel {
    /**
     * Length of the countdown in milliseconds. The timer is built with a 1000 ms tick, but onTick
     * does nothing, so only the end of the 60 s matters.
     */
    public static final long CODE_INTERVAL_MS = 60_000;

    /**
     * Starts true, so a code may be asked for at once; it is false only between
     * disableVerificationButton and the timer's end.
     */
    private final MutableLiveData<Boolean> interTimeOver = new MutableLiveData<>(true);
    private final ObservableBoolean verificationButtonVisible = new ObservableBoolean(false);
    /** True from a code request until its wait is over. */
    private final ObservableBoolean verificationButtonChecked = new ObservableBoolean(false);
    /** True while the two passwords differ. */
    private final ObservableBoolean hasError = new ObservableBoolean(false);
    /**
     * Index into regions and regionAreaData; it starts at 0, the first entry of the arrays.
     */
    private final MutableLiveData<Integer> regionPosition = new MutableLiveData<>(0);
    private final MutableLiveData<List<String>> regionAreaData = new MutableLiveData<>();
    /** The answer to the last SMS code request. */
    private final MutableLiveData<ResponseMessage> resetPasswordResponse = new MutableLiveData<>();
    /**
     * Written once per register reply: success carries the whole reply, error only its message.
     */
    private final MutableLiveData<Resource<ResponseMessage>> registerState = new MutableLiveData<>();
    /**
     * True from register until its reply arrives. It is package-private, unlike the other fields,
     * so classes of this package reach it directly.
     */
    final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final List<CountryCodeInfo> regions = new ArrayList<>();
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Only onFinish does anything: it undoes what disableVerificationButton set. stopCountdown
     * calls it too, so it is the single place where the wait ends.
     */
    private final CountDownTimer codeTimer = new CountDownTimer(CODE_INTERVAL_MS, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            verificationButtonChecked.set(false);
            interTimeOver.setValue(true);
        }
    };

    /**
     * regions and regionAreaData are filled once, in the same order, so label i in the list
     * matches regions.get(i), which getRegionCode relies on.
     */
    public RegisterViewModel(Application application) {
        super(application);
        regions.addAll(loadRegions(application.getResources()));
        List<String> areaData = new ArrayList<>();
        for (CountryCodeInfo region : regions) {
            areaData.add(region.getLabel());
        }
        regionAreaData.setValue(areaData);
    }

    /** The phone regions the account screens offer. */
    public static List<CountryCodeInfo> loadRegions(Resources res) {
        // The three arrays are read in parallel by index, so country_labels and country_codes need
        // at least as many entries as country_names, or the loop throws
        // ArrayIndexOutOfBoundsException. Three names give three CountryCodeInfo objects, built
        // from entries 0, 1 and 2 of each array.
        String[] names = res.getStringArray(R.array.country_names);
        String[] labels = res.getStringArray(R.array.country_labels);
        String[] codes = res.getStringArray(R.array.country_codes);
        List<CountryCodeInfo> regions = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            regions.add(new CountryCodeInfo(names[i], labels[i], codes[i]));
        }
        return regions;
    }

    public LiveData<Boolean> getInterTimeOver() {
        return interTimeOver;
    }

    public ObservableBoolean getVerificationButtonVisible() {
        return verificationButtonVisible;
    }

    public ObservableBoolean getVerificationButtonChecked() {
        return verificationButtonChecked;
    }

    public ObservableBoolean getHasError() {
        return hasError;
    }

    /**
     * Exposed as MutableLiveData, unlike the other getters, so callers can set the chosen index.
     */
    public MutableLiveData<Integer> getRegionPosition() {
        return regionPosition;
    }

    public LiveData<List<String>> getRegionAreaData() {
        return regionAreaData;
    }

    /**
     * Returns the live list, not a copy; a caller's changes are seen by getRegionCode.
     */
    public List<CountryCodeInfo> getRegionList() {
        return regions;
    }

    public LiveData<ResponseMessage> getResetPasswordResponse() {
        return resetPasswordResponse;
    }

    public LiveData<Resource<ResponseMessage>> getRegisterState() {
        return registerState;
    }

    public LiveData<Boolean> isLoading() {
        return loading;
    }

    /**
     * Unboxes regionPosition, so it must hold an index from 0 to regions.size() - 1. With the
     * default 0 and a non-empty list, this is the first region's code.
     */
    public String getRegionCode() {
        return regions.get(regionPosition.getValue()).getValue();
    }

    /** Starts the wait before another code may be asked for. */
    public void disableVerificationButton() {
        // setValue must run on the main thread, so this method must be called there too.
        verificationButtonVisible.set(false);
        verificationButtonChecked.set(true);
        interTimeOver.setValue(false);
        codeTimer.start();
    }

    /**
     * The reply goes to resetPasswordResponse. This method does not start the countdown;
     * disableVerificationButton does that separately.
     */
    public void getVerificationCode(String regionCode, String phone) {
        disposables.add(ApiManager.callAccount(api -> api.getVerificationCode(new VerificationRequest(regionCode, phone)),
                resetPasswordResponse::setValue));
    }

    /** Ends the wait at once, after a code request failed. */
    public void stopCountdown() {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called by hand to bring the
        // button and interTimeOver back at once.
        codeTimer.cancel();
        codeTimer.onFinish();
    }

    public void register(RegisterRequest request) {
        // Inside the reply handler, loading goes false before registerState changes, so observers
        // see the spinner end first.
        loading.setValue(true);
        disposables.add(ApiManager.callAccount(api -> api.register(request), response -> {
            loading.setValue(false);
            // getSuccess picks the case: a reply with success false becomes Resource.error with
            // only its message, and the rest of the reply is dropped.
            registerState.setValue(response.getSuccess()
                    ? Resource.success(response) : Resource.error(response.getMessage()));
        }));
    }

    @Override
    protected void onCleared() {
        // Cancelling stops a pending onFinish from writing LiveData after clearing. Disposing
        // drops the callbacks of calls still running.
        codeTimer.cancel();
        disposables.dispose();
    }
}
