package com.obsalia.fanhandata.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.entity.ResetPasswordRequest;
import com.google.android.material.textfield.TextInputEditText;

import app.client.core.databinding.ResetPasswordBinding;
import app.client.core.login.ResetPasswordResultObserver;
import app.client.core.login.ErrorObserver;
import app.client.core.login.DropDownItemClickListener;
import app.client.core.login.CountdownObserver;
import app.client.core.login.ResetPasswordViewModel;
import app.common.core.register.TextWatchers;
import com.obsalia.fanhandata.util.StatusBarHelper;
import core.common.app.util.PasswordEncryptor;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ChangeObserver;
import unnamed.TextWatcherAdapter;

/**
 * Reset-password screen. The reset button starts disabled, and only updateResetButton turns it on.
 * updateVerificationButton turns the verification button on or off through the view model's
 * verificationEnabled flag.
 */
public final class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * One of the two flags updateResetButton requires. It counts only together with non-empty
     * verification-code text.
     */
    public boolean codeFilled;

    /**
     * One of the two flags updateResetButton requires. It counts only together with non-empty
     * phone-number text.
     */
    public boolean phoneFilled;

    /**
     * 绑定视图
     */
    public ResetPasswordBinding binding;

    /**
     * 视图模块
     */
    public ResetPasswordViewModel viewModel;

    public final void setCodeFilled(boolean codeFilled) {
        this.codeFilled = codeFilled;
    }

    public final void setPhoneFilled(boolean phoneFilled) {
        this.phoneFilled = phoneFilled;
    }

    /**
     * Throws UninitializedPropertyAccessException, reported as mBinding, if called before onCreate
     * assigns the binding.
     */
    public final ResetPasswordBinding getBinding() {
        ResetPasswordBinding currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        return currentBinding;
    }

    /**
     * Throws UninitializedPropertyAccessException, reported as mViewModel, if called before
     * onCreate assigns the view model.
     */
    public final ResetPasswordViewModel getViewModel() {
        ResetPasswordViewModel currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        return currentViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, 0);
        // The binding and the view model are both assigned before anything reads them. Every later
        // access throws if either is still unset, so listener and observer setup must stay below
        // these lines.
        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
        Intrinsics.checkExpressionValueIsNotNull(contentBinding, "DataBindingUtil.setConte….activity_reset_password)");
        this.binding = (ResetPasswordBinding)contentBinding;
        ViewModel providedModel = ViewModelProviders.of(this).get(ResetPasswordViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(providedModel, "ViewModelProviders.of(th…ordViewModel::class.java)");
        this.viewModel = (ResetPasswordViewModel)providedModel;

        ResetPasswordBinding currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentBinding.etPasswordConfirm.setOnClickListener(this);
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        Button resetButton = currentBinding.resetPasswordButton;
        Intrinsics.checkExpressionValueIsNotNull(resetButton, "mBinding.resetPasswordButton");
        // Starts disabled whatever the fields hold, including restored text. It stays off until
        // updateResetButton runs and finds every condition met.
        resetButton.setEnabled(false);
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentBinding.resetPasswordButton.setOnClickListener(this);
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentBinding.verificationButton.setOnClickListener(this);
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentBinding.close.setOnClickListener(this);
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        ResetPasswordViewModel currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // The binding receives the view model's ObservableBoolean itself. Later set() calls in
        // updateVerificationButton therefore reach the view without rebinding.
        currentBinding.setVerificationEnabled(currentViewModel.getVerificationEnabled());
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        currentBinding.setUsernameError(currentViewModel.getUsernameError());
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        currentBinding.setPasswordConfirmError(currentViewModel.getPasswordConfirmError());
        currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // These observers are tied to this activity's lifecycle. They receive updates only while
        // it is active and are removed when it is destroyed.
        currentViewModel.getResetResult().observe(this, new ResetPasswordResultObserver(this));
        currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        currentViewModel.getErrorMessage().observe(this, new ErrorObserver(this));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        currentBinding.dropdown.setOnDropDownItemClickListener(new DropDownItemClickListener(this));
        currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        currentViewModel.getInterTimeOver().observe(this, new ChangeObserver(0, this));
        currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        currentViewModel.getCountdown().observe(this, new CountdownObserver(this));
        currentViewModel = this.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        currentViewModel.getFormState().observe(this, new ChangeObserver(1, this));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TextInputEditText usernameInput = currentBinding.etUsername;
        Intrinsics.checkExpressionValueIsNotNull(usernameInput, "mBinding.etUsername");
        TextWatchers.textChanged(usernameInput, new TextWatcherAdapter(2, this));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TextInputEditText input = currentBinding.etPhonenumber;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPhonenumber");
        TextWatchers.textChanged(input, new TextWatcherAdapter(3, this));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        input = currentBinding.etVerificationCode;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etVerificationCode");
        TextWatchers.textChanged(input, new TextWatcherAdapter(4, this));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        input = currentBinding.etPassword;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPassword");
        TextWatchers.textChanged(input, new TextWatcherAdapter(0, this));
        currentBinding = this.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        input = currentBinding.etPasswordConfirm;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPasswordConfirm");
        TextWatchers.textChanged(input, new TextWatcherAdapter(1, this));
    }

    @Override
    public void onClick(View v) {
        // A null view throws at once. Any id other than close, the reset button and the
        // verification button falls through the switch and does nothing.
        Intrinsics.checkParameterIsNotNull(v, "v");
        switch(v.getId()) {
            case R.id.close:
                this.finish();
                return;
            case R.id.reset_password_button: {
                ResetPasswordViewModel requestViewModel = this.viewModel;
                if(requestViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                ResetPasswordBinding currentBinding = this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                EditText input = currentBinding.etUsername;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etUsername");
                // Field text is taken as typed, with no trimming or emptiness check. Empty strings
                // go into the request unchanged.
                String username = input.getText().toString();
                ResetPasswordViewModel areaViewModel = this.viewModel;
                if(areaViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                // The area code comes from the view model, not from a view in this layout.
                String areaCode = areaViewModel.getAreaCode();
                currentBinding = this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = currentBinding.etPhonenumber;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPhonenumber");
                String phoneNumber = input.getText().toString();
                currentBinding = this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = currentBinding.etVerificationCode;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etVerificationCode");
                String verificationCode = input.getText().toString();
                currentBinding = this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = currentBinding.etPassword;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPassword");
                // Both password fields pass through PasswordEncryptor, so the request carries only
                // the encrypted forms. Any match check between them works on those encrypted
                // values.
                String password = PasswordEncryptor.encrypt(input.getText().toString());
                currentBinding = this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = currentBinding.etPasswordConfirm;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPasswordConfirm");
                String passwordConfirm = PasswordEncryptor.encrypt(input.getText().toString());
                requestViewModel.resetPassword(new ResetPasswordRequest(username, areaCode, phoneNumber, verificationCode, password, passwordConfirm));
                break;
            }
            case R.id.verification_button: {
                ResetPasswordViewModel currentViewModel = this.viewModel;
                if(currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                // Always runs before sendVerificationCode on the same view model instance.
                currentViewModel.prepareVerificationCode();
                ResetPasswordViewModel sendingViewModel = this.viewModel;
                if(sendingViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                ResetPasswordViewModel areaViewModel = this.viewModel;
                if(areaViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                String areaCode = areaViewModel.getAreaCode();
                ResetPasswordBinding currentBinding = this.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                EditText phoneInput = currentBinding.etPhonenumber;
                Intrinsics.checkExpressionValueIsNotNull(phoneInput, "mBinding.etPhonenumber");
                // String.valueOf gives the text "null" if getText returns null. The reset branch
                // calls toString directly instead.
                String phoneNumber = String.valueOf(phoneInput.getText());
                sendingViewModel.sendVerificationCode(areaCode, phoneNumber);
            }
        }

    }

    /**
     * Enables the reset button only when phoneFilled is true, the phone text is non-empty, the
     * code text is non-empty, and codeFilled is true. For example, phoneFilled and codeFilled both
     * true with an empty code field leaves it disabled. Username and password fields play no part.
     */
    public static final void updateResetButton(ResetPasswordActivity activity) {
        ResetPasswordBinding currentBinding = activity.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        Button resetButton = currentBinding.resetPasswordButton;
        Intrinsics.checkExpressionValueIsNotNull(resetButton, "mBinding.resetPasswordButton");
        boolean enabled;
        if(activity.phoneFilled) {
            currentBinding = activity.binding;
            if(currentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            }

            TextInputEditText input = currentBinding.etPhonenumber;
            Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPhonenumber");
            Editable text = input.getText();
            // TextUtils.isEmpty treats null and zero-length text alike, so either one disables the
            // button.
            if(!TextUtils.isEmpty(text)) {
                currentBinding = activity.binding;
                if(currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = currentBinding.etVerificationCode;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etVerificationCode");
                text = input.getText();
                if(!TextUtils.isEmpty(text) && activity.codeFilled) {
                    enabled = true;
                    resetButton.setEnabled(enabled);
                    return;
                }
            }
        }

        enabled = false;
        resetButton.setEnabled(enabled);
    }

    /**
     * Enables the verification button only when the phone text is non-empty and interTimeOver
     * holds true. With an empty phone field it is disabled without reading interTimeOver.
     */
    public static final void updateVerificationButton(ResetPasswordActivity activity) {
        ResetPasswordBinding currentBinding = activity.binding;
        if(currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TextInputEditText phoneInput = currentBinding.etPhonenumber;
        Intrinsics.checkExpressionValueIsNotNull(phoneInput, "mBinding.etPhonenumber");
        Editable phoneNumber = phoneInput.getText();
        ResetPasswordViewModel currentViewModel;
        if(!TextUtils.isEmpty(phoneNumber)) {
            currentViewModel = activity.viewModel;
            if(currentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            }

            LiveData<Boolean> interTimeOver = currentViewModel.getInterTimeOver();
            Intrinsics.checkExpressionValueIsNotNull(interTimeOver, "mViewModel.interTimeOver");
            Object timeOver = interTimeOver.getValue();
            // A null value throws NullPointerException. interTimeOver must already hold a value
            // whenever this runs with a non-empty phone field.
            if(timeOver == null) {
                Intrinsics.throwNpe();
            }

            if(((Boolean)timeOver).booleanValue()) {
                currentViewModel = activity.viewModel;
                if(currentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                ObservableBoolean verificationEnabled = currentViewModel.getVerificationEnabled();
                verificationEnabled.set(true);
                return;
            }
        }

        currentViewModel = activity.viewModel;
        if(currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        ObservableBoolean verificationEnabled = currentViewModel.getVerificationEnabled();
        verificationEnabled.set(false);
    }
}
