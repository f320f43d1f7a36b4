/*
 * Loads the wallet balance through WalletApi into balanceData and exposes transferEvent as a
 * one-shot signal to open the withdrawal screen. refreshBalance runs once on construction and can
 * be called again. Each call adds its subscription to a shared CompositeDisposable, which
 * onCleared disposes.
 */
package lib.app.module.cash;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.GetBalanceResponse;

import core.common.app.network.ApiManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The wallet: the balance from the server, loaded at once and again on refreshBalance(), and the
 * request to open the withdrawal screen.
 */
public class CashViewModel extends ViewModel {
    private final MutableLiveData<GetBalanceResponse.Balance> balanceData = new MutableLiveData<>();
    /**
     * Starts with no value, so an observer attached before requestTransfer() receives nothing.
     */
    private final MutableLiveData<Boolean> transferEvent = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CashViewModel() {
        refreshBalance();
    }

    public LiveData<GetBalanceResponse.Balance> getBalanceData() {
        return balanceData;
    }

    /** True while a withdrawal screen is asked for; the observer that opens it sets it back. */
    public MutableLiveData<Boolean> getTransferEvent() {
        return transferEvent;
    }

    public void requestTransfer() {
        // LiveData's setValue must run on the main thread, so call this from UI code such as a
        // click handler.
        transferEvent.setValue(true);
    }

    public void refreshBalance() {
        // A new WalletApi instance is created for each refresh; results arrive on the main thread,
        // where setValue is allowed.
        disposables.add(ApiManager.create(WalletApi.class).getBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.getSuccess()) {
                        balanceData.setValue(response.getData());
                    } else {
                        // A failure only toasts, and balanceData keeps its previous value.
                        ToastUtils.showShort(response.getMessage());
                    }
                }, error -> ToastUtils.showShort(R.string.network_error)));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
