/*
 * Holds the sign-in state for LoginActivity and performs the network login. login encrypts the
 * password with PasswordEncryptor, sends a LoginRequest through the Retrofit LoginApi on the IO
 * scheduler, and hands the response to a LoginCallback on the main thread. The result and the
 * enabled flag are exposed as LiveData and the title as an ObservableField for data binding.
 */
package com.obsalia.fanhandata.login;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;


import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.app.ClandApplication;
import com.obsalia.fanhandata.model.entity.LoginRequest;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import core.common.app.login.LoginCallback;
import core.common.app.network.ApiManager;
import core.common.app.network.state.Resource;
import core.common.app.network.api.service.LoginApi;
import core.common.app.util.PasswordEncryptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginViewModel extends AndroidViewModel implements LifecycleObserver {
    /**
     * ClandApplication.appContext must already be set when this view model is built, because
     * loginTitle reads a string from it during field initialization.
     */
    public Context appContext = ClandApplication.appContext;
    public MutableLiveData<Resource<ResponseMessage>> loginResult = new MutableLiveData<>();
    public ObservableField<String> loginTitle = new ObservableField<>(appContext.getString(R.string.login));
    public MutableLiveData<Boolean> loginEnabled = new MutableLiveData<>();
    
    
    public LoginViewModel(Application application) {
        super(application);
        // setValue needs the main thread, which holds when the view model is created from
        // onCreate.
        loginEnabled.setValue(false);
    }
    
    public void login(String username, String password, boolean isRemember) {
        // Only the encrypted value is sent, and the same value is passed to LoginCallback along
        // with the username.
        String passwordMd5 = PasswordEncryptor.encrypt(password);
        // A new LoginApi proxy is created on every call, and because observeOn uses the main
        // thread, LoginCallback runs on the UI thread.
        ApiManager.retrofit.create(LoginApi.class)
                .login(new LoginRequest(username, passwordMd5, isRemember))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginCallback(this, username, passwordMd5));
    }
    
    public MutableLiveData<Boolean> getLoginEnabled() {
        return loginEnabled;
    }
    
    public ObservableField<String> getLoginTitle() {
        return loginTitle;
    }
    
    public MutableLiveData<Resource<ResponseMessage>> getLoginResult() {
        return loginResult;
    }

}
