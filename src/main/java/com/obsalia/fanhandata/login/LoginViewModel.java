package com.obsalia.fanhandata.login;

import android.app.Application;
import android.content.Context;

import b.j.k_2;
import b.n.a_2;
import b.n.m_2;
import b.n.u;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.app.ClandApplication;
import com.obsalia.fanhandata.model.entity.LoginRequest;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import core.common.app.login.LoginCallback;
import core.common.app.network.ApiManager;
import core.common.app.network.state.Resource;
import core.common.app.network.api.service.LoginApi;
import core.common.app.util.PasswordEncryptor;

import f.a.h.b_2;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginViewModel extends a_2 implements m_2 {
    /**
     * loginTitle reads a string through this context during field initialisation. The application
     * context must therefore be set before this view model is constructed, and this field must
     * stay declared above loginTitle.
     */
    public Context appContext = ClandApplication.appContext;
    public u<Resource<ResponseMessage>> loginResult = new u<>();
    public k_2<String> loginTitle = new k_2<>(appContext.getString(R.string.login));
    public u<Boolean> loginEnabled = new u<>();
    
    
    public LoginViewModel(Application application) {
        super(application);
        // Starts false so observers see a disabled state until something sets it.
        loginEnabled.b(false);
    }
    
    public void login(String username, String password, boolean isRemember) {
        // Only the encrypted form is sent and handed to the callback. The plain password is not
        // kept.
        String passwordMd5 = PasswordEncryptor.encrypt(password);
        ApiManager.retrofit.create(LoginApi.class)
                .login(new LoginRequest(username, passwordMd5, isRemember))
                .subscribeOn(b_2.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginCallback(this, username, passwordMd5));
    }
    
    public u<Boolean> getLoginEnabled() {
        return loginEnabled;
    }
    
    public k_2<String> getLoginTitle() {
        return loginTitle;
    }
    
    public u<Resource<ResponseMessage>> getLoginResult() {
        return loginResult;
    }

}
