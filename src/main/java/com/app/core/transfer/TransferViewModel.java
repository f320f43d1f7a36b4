/*
 * Loads the withdrawal terms into info, which the fee computation reads through baseAmount and
 * deductedAmount, and sends withdrawals, posting the server's answer. Both requests run on an IO
 * thread and are observed on the main thread, where LiveData's setValue must run. The requests
 * still running are disposed along with the view model.
 */
package com.app.core.transfer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.Utils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.FResponse;
import com.obsalia.fanhandata.model.entity.PreWithdrawInfo;
import com.obsalia.fanhandata.model.entity.ResponseMessage;
import com.obsalia.fanhandata.model.entity.WithDrawRequest;

import core.common.app.network.ApiManager;
import core.common.app.network.state.LoadState;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import lib.app.module.cash.WalletApi;

/**
 * A withdrawal: the terms the fee is computed with (PREPARED until asked for, LOADING until they
 * arrive, then SUCCESS), and the server's answer to the withdrawal.
 */
public class TransferViewModel extends ViewModel {
    private final MutableLiveData<LoadState> preWithdrawState = new MutableLiveData<>(LoadState.PREPARED);
    private final MutableLiveData<ResponseMessage> withdrawResult = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final WalletApi api = ApiManager.create(WalletApi.class);
    /**
     * Set only by a successful terms load, so baseAmount and deductedAmount may be read only once
     * the state is SUCCESS.
     */
    private PreWithdrawInfo info;

    public LiveData<LoadState> preWithdrawState() {
        return preWithdrawState;
    }

    public float baseAmount() {
        return info.getBaseAmount();
    }

    public float deductedAmount() {
        return info.getDeductedAmount();
    }

    public void loadPreWithdrawInfo(TransferCallback callback) {
        // Each call moves the state to LOADING. Only a success moves it on; a failure leaves it
        // where it is and goes to the callback instead.
        preWithdrawState.setValue(LoadState.LOADING);
        disposables.add(api.getPreWithdrawInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The terms count as loaded only with a success code and data. Otherwise the
                    // server's message goes to the callback, while a thrown error passes null so
                    // that the network error is shown.
                    if (response.getCode() == FResponse.CODE_SUCCESS && response.getData() != null) {
                        info = response.getData();
                        preWithdrawState.setValue(LoadState.SUCCESS);
                        callback.onLoaded();
                    } else {
                        callback.onFailed(response.getMessage());
                    }
                }, error -> callback.onFailed(null)));
    }

    public LiveData<ResponseMessage> withdrawResult() {
        return withdrawResult;
    }

    /** Its answer, or a network error as a failed answer, comes to withdrawResult. */
    public void withdraw(WithDrawRequest request) {
        // onErrorReturnItem turns any request error into a failed answer with code -1 and the
        // network error text, so the subscriber needs no error handler and the observer always
        // gets an answer.
        disposables.add(api.withdraw(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(new ResponseMessage(-1, Utils.getApp().getString(R.string.network_error), false, null))
                .subscribe(withdrawResult::setValue));
    }

    @Override
    protected void onCleared() {
        // dispose stops every request still running and also makes the container refuse any later
        // one.
        disposables.dispose();
    }
}
