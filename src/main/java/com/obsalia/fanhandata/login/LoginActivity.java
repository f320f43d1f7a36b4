/*
 * Shows the username and password sign-in screen and connects its views to LoginViewModel.
 * onCreate inflates the layout through data binding, gets the view model scoped to this activity,
 * registers it as a lifecycle observer, and subscribes LoginResultObserver and
 * LoginEnabledObserver to its LiveData. The text watchers and editor-action listener are built
 * with this activity, and the static helpers below take the activity as an argument so that such
 * objects can reach its fields and actions. Clicks are dispatched by view id to sign-in,
 * registration, password reset, WxLoginHelper or closing the screen.
 */
package com.obsalia.fanhandata.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.widget.StateButton;

import core.common.app.databinding.LoginBinding;
import core.common.app.login.PasswordEditorActionListener;
import core.common.app.login.PasswordWatcher;
import core.common.app.login.UsernameWatcher;
import core.common.app.login.WxLoginHelper;
import core.common.app.login.LoginResultObserver;
import core.common.app.login.LoginEnabledObserver;
import core.common.app.util.LoadingDialogs;
import com.obsalia.fanhandata.util.StatusBarHelper;

/**
 * 账号密码登录界面
 */
public final class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public LoginViewModel mViewModel;
    public LoginBinding mBinding;
    public EditText mEtUsername;
    public EditText mEtPassword;
    public StateButton mLoginButton;
    public WxLoginHelper mWXLoginHelper;
    /**
     * Created once in onCreate and handed out by getTransparentDialog; this class never shows or
     * dismisses it itself.
     */
    public AlertDialog mTransparentDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        // Inflates the layout, so it must run before any view is read from mBinding below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so a pending login result is kept when the screen is rotated.
        mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        getLifecycle().addObserver(mViewModel);
        // With this activity as owner, updates arrive only while it is at least started, and the
        // observer is removed when it is destroyed.
        mViewModel.getLoginResult().observe(this, new LoginResultObserver(this));
        mWXLoginHelper = new WxLoginHelper(this);
        mTransparentDialog = LoadingDialogs.create(this);
    
        mViewModel.getLoginEnabled().observe(this, new LoginEnabledObserver(this));
        mEtUsername = mBinding.etUsername;
        mEtPassword = mBinding.etPassword;
        mLoginButton = mBinding.signInButton;
        mBinding.setLoginTitle(mViewModel.getLoginTitle());
        
        // 初始化登录按钮状态
        mLoginButton.setEnabled(false);
        // The button starts disabled because both fields are empty; each watcher is given the
        // activity so it can recompute that state.
        mEtUsername.addTextChangedListener(new UsernameWatcher(this));
        
        // The password field gets both an editor-action listener and a text watcher, so the
        // keyboard's action key can be handled separately from text changes.
        mEtPassword.setOnEditorActionListener(new PasswordEditorActionListener(this));
        mEtPassword.addTextChangedListener(new PasswordWatcher(this));
        
        mLoginButton.setOnClickListener(this);
        mBinding.register.setOnClickListener(this);
        mBinding.forgetPassword.setOnClickListener(this);
        mBinding.ivWxLogin.setOnClickListener(this);
        mBinding.close.setOnClickListener(this);
    }
    
    /**
     * 更新登录按钮状态
     */
    public static final void updateLoginButton(LoginActivity activity) {
        // Enabled only when both fields hold at least one character: username "a" with an empty
        // password gives false. TextUtils.isEmpty checks length only, so spaces count as text.
        activity.mLoginButton.setEnabled(!TextUtils.isEmpty(activity.mEtUsername.getText())
                && !TextUtils.isEmpty(activity.mEtPassword.getText()));
    }
    
    
    @Override

    
    public void onClick(View v) {
        // The case ids must match the ids in activity_login; a click on any other view falls
        // through to default and does nothing.
        switch (v.getId()) {
            case R.id.sign_in_button:
                login();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.iv_wx_login:
                mWXLoginHelper.login();
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * 登录
     */
    public static final void loginFrom(LoginActivity activity) {
        // Static entry point that lets helpers holding the activity start the same login as the
        // sign-in button.
        activity.login();
    }
    
    /**
     * 登录
     */
    public final void login() {
        // Reads both fields at the moment of the call and always passes false for isRemember; the
        // result arrives later through the loginResult LiveData observed in onCreate.
        mViewModel.login(mEtUsername.getText().toString(), mEtPassword.getText().toString(), false);
    }
    
    
    /**
     * 透明加载对话框
     */
    public static final AlertDialog getTransparentDialog(LoginActivity activity) {
        return activity.mTransparentDialog;
    }
    
    /**
     * 登录按钮
     */
    
    public static final StateButton getLoginButton(LoginActivity activity) {
        // Exposes the button to helpers that take the activity as an argument.
        return activity.mLoginButton;
    }
}
