/*
 * Drives a phone-number sign-up form whose six text fields, region dropdown and agreement checkbox
 * feed RegisterViewModel, which in turn feeds the bound layout. Three validity flags for phone,
 * username and password are written through the static setters. updateRegisterButton combines
 * those flags with the live field contents to decide whether registration is allowed. The
 * visibility of the verification-code button lives in a view-model observable and is recomputed by
 * updateVerificationButton. Every helper reads mBinding or mViewModel, so onCreate must have run
 * first.
 */
package com.obsalia.fanhandata.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.RegisterRequest;

import app.common.core.databinding.RegisterActivityBinding;
import app.common.core.register.AgreeCheckedChangeListener;
import app.common.core.register.RegionAreaDataObserver;
import app.common.core.register.RegionItemClickListener;
import app.common.core.register.RegionPositionObserver;
import app.common.core.register.RegisterViewModel;
import app.common.core.register.ResetPasswordResponseObserver;
import app.common.core.register.TextWatchers;
import com.obsalia.fanhandata.util.StatusBarHelper;
import core.common.app.util.LoadingDialogs;
import core.common.app.util.PasswordEncryptor;

import lambdas.RegisterObserver;
import lambdas.RegisterTextChangedHandler;

public final class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    public RegisterViewModel mViewModel;

    public boolean phoneValid; //电话是否有效

    public boolean usernameValid; //用户名是否有效

    public boolean passwordValid; //重复密码是否有效

    public AlertDialog mTransparentDialog;

    public RegisterActivityBinding mBinding;

    /**
     * Enables the register button only when all six checks pass: phone flag set, phone and code
     * fields non-empty, username and password flags set, and agreement ticked. Example: all flags
     * true and phone "13800000000" typed, but an empty code field gives false, so the button stays
     * disabled. The button changes only when this method is called.
     */
    public static final void updateRegisterButton(RegisterActivity activity) {
        boolean enable = false;
        if (activity.phoneValid && !TextUtils.isEmpty(activity.mBinding.etPhonenumber.getText()) && !TextUtils.isEmpty(activity.mBinding.etVerificationCode.getText()) && activity.usernameValid && activity.passwordValid && activity.mBinding.agree.isChecked()) {
            enable = true;
        }
        activity.mBinding.registerButton.setEnabled(enable);
    }

    /**
     * Writes into the view model's visibility observable rather than touching the view, so the
     * bound layout reacts. It is true only when the phone field is non-empty and interTimeOver
     * holds true. For example, a typed number while interTimeOver is false hides the button.
     */
    public static final void updateVerificationButton(RegisterActivity activity) {
        boolean enable = false;
        if (!TextUtils.isEmpty(activity.mBinding.etPhonenumber.getText()) && (activity.mViewModel.getInterTimeOver().getValue())) {
            enable = true;
        }
        activity.mViewModel.getVerificationButtonVisible().set(enable);
    }

    /**
     * These setters only store the flag; updateRegisterButton has to run afterwards for the button
     * to reflect the change.
     */
    public static final void setPasswordValid(RegisterActivity activity, boolean passwordValid) {
        activity.passwordValid = passwordValid;
    }

    public static final void setUsernameValid(RegisterActivity activity, boolean usernameValid) {
        activity.usernameValid = usernameValid;
    }

    public static final AlertDialog getTransparentDialog(RegisterActivity activity) {
        return activity.mTransparentDialog;
    }

    public static final void setPhoneValid(RegisterActivity activity, boolean phoneValid) {
        activity.phoneValid = phoneValid;
    }

    /**
     * Returns null until onCreate has assigned the binding.
     */
    public final RegisterActivityBinding getMBinding() {
        return mBinding;
    }

    public final RegisterViewModel getMViewModel() {
        return mViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        mViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        //设置返回登录界面
        mBinding.close.setOnClickListener(this);

        // Starts disabled because all three validity flags begin false, so updateRegisterButton
        // could not pass yet anyway.
        mBinding.registerButton.setEnabled(false);
        //设置注册点击按钮
        mBinding.registerButton.setOnClickListener(this);
        mBinding.protocol.setOnClickListener(this);
        mBinding.close.setOnClickListener(this);
        // The layout binds straight to these view-model observables, so the view model can toggle
        // code-button visibility, its checked state and the error flag without holding any view.
        mBinding.setVerificationButton(mViewModel.getVerificationButtonVisible());
        mBinding.setVerificationButtonChecked(mViewModel.getVerificationButtonChecked());
        mBinding.setHasError(mViewModel.getHasError());
        //选择手机号码地区
        mViewModel.getRegionPosition().observe(this, new RegionPositionObserver(this));
        mViewModel.getRegionAreaData().observe(this, new RegionAreaDataObserver(this));
        mBinding.regionSelection.setOnDropDownItemClickListener(new RegionItemClickListener(this));
        //发送验证码
        mViewModel.getInterTimeOver().observe(this, new RegisterObserver(0, this));
        mViewModel.getResetPasswordResponse().observe(this, new ResetPasswordResponseObserver(this));
        mViewModel.getRegisterState().observe(this, new RegisterObserver(1, this));
        //等待dialog
        mTransparentDialog = LoadingDialogs.create(this);
        mViewModel.isLoading().observe(this, new RegisterObserver(2, this));

        // Every input field gets its own handler instance, again told apart by the leading
        // integer, so edits in each field are handled separately.
        TextWatchers.textChanged(mBinding.etUsername, new RegisterTextChangedHandler(4, this));
        TextWatchers.textChanged(mBinding.etPhonenumber, new RegisterTextChangedHandler(5, this));
        TextWatchers.textChanged(mBinding.etVerificationCode, new RegisterTextChangedHandler(0, this));
        TextWatchers.textChanged(mBinding.etPassword, new RegisterTextChangedHandler(1, this));
        TextWatchers.textChanged(mBinding.etPasswordConfirm, new RegisterTextChangedHandler(2, this));
        TextWatchers.textChanged(mBinding.etEmail, new RegisterTextChangedHandler(3, this));
        mBinding.agree.setOnCheckedChangeListener(new AgreeCheckedChangeListener(this));
        mBinding.verificationButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.protocol: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.dialog_protocol);
                builder.create().show();
                break;
            }
            case R.id.register_button:
                // The password and its confirmation each pass through PasswordEncryptor.encrypt on
                // their own, so the request carries the two processed values, not the raw text.
                // The region code comes from the view model, not from the dropdown's text.
                mViewModel.register(new RegisterRequest(
                        mBinding.etUsername.getText().toString(), mViewModel.getRegionCode(),
                        mBinding.etPhonenumber.getText().toString(), mBinding.etVerificationCode.getText().toString(), PasswordEncryptor.encrypt(
                        mBinding.etPassword.getText().toString()
                ), PasswordEncryptor.encrypt(mBinding.etPasswordConfirm.getText().toString()), mBinding.etEmail.getText().toString(), mBinding.agree.isChecked()
                ));
                break;
            case R.id.verification_button:
                // Disabling comes before the request, so the button is already off when the code
                // request starts.
                mViewModel.disableVerificationButton();
                mViewModel.getVerificationCode(mViewModel.getRegionCode(), String.valueOf(mBinding.etPhonenumber.getText()));
                break;
            default:
                break;
        }
    }


}
