/*
 * Drives a password-reset screen: onCreate inflates the layout through data binding, obtains the
 * ResetPasswordViewModel, wires the click listeners, hands the view model's observable state to
 * the binding, and subscribes observers and text watchers that feed input changes back. onClick
 * turns taps into view model calls, building a ResetPasswordRequest in which both password fields
 * have passed through PasswordEncryptor. The static helpers updateResetButton and
 * updateVerificationButton recompute whether the two buttons are enabled from the current field
 * text, the codeFilled and phoneFilled flags, and the view model's interTimeOver value. binding
 * and viewModel are assigned only in onCreate, so the accessors and helpers must run after it or
 * they throw.
 */
package com.obsalia.fanhandata.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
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
 * The activity is the one click listener for several views, and onClick tells them apart by view
 * id.
 */
public final class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Starts false; updateResetButton needs it true, together with phoneFilled and non-empty phone
     * and code text, before it enables the reset button.
     */
    public boolean codeFilled;

    /**
     * Starts false, so the reset button stays disabled until a caller sets this flag through
     * setPhoneFilled and re-runs updateResetButton.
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

    /**
     * Only stores the flag and does not re-evaluate the button, so updateResetButton must be
     * called afterwards for the change to show.
     */
    public final void setCodeFilled(boolean codeFilled) {
        this.codeFilled = codeFilled;
    }

    public final void setPhoneFilled(boolean phoneFilled) {
        this.phoneFilled = phoneFilled;
    }

    /**
     * Through Kotlin's Intrinsics, a read before onCreate has assigned the binding throws an
     * UninitializedPropertyAccessException naming mBinding instead of returning null.
     */
    public final ResetPasswordBinding getBinding() {
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        return binding;
    }

    /**
     * Uses the same guard for the view model, so callers get an exception rather than null before
     * onCreate.
     */
    public final ResetPasswordViewModel getViewModel() {
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent before the content view is set.
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        // Inflates activity_reset_password, sets it as the content view and returns the generated
        // binding whose fields the rest of onCreate uses.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);
        Intrinsics.checkExpressionValueIsNotNull(this.binding, "DataBindingUtil.setConte….activity_reset_password)");
        // Because the provider is scoped to this activity, it returns the same
        // ResetPasswordViewModel instance across configuration changes, so the view model's
        // LiveData state is kept.
        this.viewModel = ViewModelProviders.of(this).get(ResetPasswordViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(this.viewModel, "ViewModelProviders.of(th…ordViewModel::class.java)");

        // Each null guard in this method repeats the lateinit check before a field read; both
        // fields were just assigned and checked as non-null, so none of these guards fires here.
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        // Four views share this activity as their click listener: the confirm field, the reset
        // button, the verification button and close.
        binding.etPasswordConfirm.setOnClickListener(this);
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        Button resetButton = binding.resetPasswordButton;
        Intrinsics.checkExpressionValueIsNotNull(resetButton, "mBinding.resetPasswordButton");
        // The button starts disabled, and only updateResetButton enables it once the phone, code
        // and flags all qualify.
        resetButton.setEnabled(false);
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        binding.resetPasswordButton.setOnClickListener(this);
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        binding.verificationButton.setOnClickListener(this);
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        binding.close.setOnClickListener(this);
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // Passes the view model's verificationEnabled object to the layout;
        // updateVerificationButton later calls set on this same object to toggle the verification
        // button.
        binding.setVerificationEnabled(viewModel.getVerificationEnabled());
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // Binds the view model's username and confirm-password error sources so the layout can
        // display them.
        binding.setUsernameError(viewModel.getUsernameError());
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        binding.setPasswordConfirmError(viewModel.getPasswordConfirmError());
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // Each observe call uses this activity as the lifecycle owner, so callbacks arrive only
        // while it is at least started and are removed when it is destroyed.
        viewModel.getResetResult().observe(this, new ResetPasswordResultObserver(this));
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        viewModel.getErrorMessage().observe(this, new ErrorObserver(this));
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        binding.dropdown.setOnDropDownItemClickListener(new DropDownItemClickListener(this));
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // updateVerificationButton also reads interTimeOver directly and throws if its value is
        // still null, so this LiveData needs a value before that helper runs.
        viewModel.getInterTimeOver().observe(this, new ChangeObserver(0, this));
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        viewModel.getCountdown().observe(this, new CountdownObserver(this));
        if(viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // ChangeObserver and TextWatcherAdapter each receive an int tag plus this activity; the
        // same classes are reused with different tags for the form state here and for the five
        // inputs below.
        viewModel.getFormState().observe(this, new ChangeObserver(1, this));
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TextInputEditText usernameInput = binding.etUsername;
        Intrinsics.checkExpressionValueIsNotNull(usernameInput, "mBinding.etUsername");
        // Tags 2, 3, 4, 0 and 1 go to the username, phone, verification code, password and
        // confirmation inputs in that order.
        TextWatchers.textChanged(usernameInput, new TextWatcherAdapter(2, this));
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TextInputEditText input = binding.etPhonenumber;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPhonenumber");
        TextWatchers.textChanged(input, new TextWatcherAdapter(3, this));
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        input = binding.etVerificationCode;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etVerificationCode");
        TextWatchers.textChanged(input, new TextWatcherAdapter(4, this));
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        input = binding.etPassword;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPassword");
        TextWatchers.textChanged(input, new TextWatcherAdapter(0, this));
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        input = binding.etPasswordConfirm;
        Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPasswordConfirm");
        TextWatchers.textChanged(input, new TextWatcherAdapter(1, this));
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        switch(v.getId()) {
            // Finishes the screen without sending anything.
            case R.id.close:
                this.finish();
                return;
            case R.id.reset_password_button: {
                if(viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                EditText input = binding.etUsername;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etUsername");
                // Username, phone and code go into the request exactly as typed; only the two
                // password values are transformed.
                String username = input.getText().toString();
                if(viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                // The area code is read from the view model rather than from any input field.
                String areaCode = viewModel.getAreaCode();
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = binding.etPhonenumber;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPhonenumber");
                String phoneNumber = input.getText().toString();
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = binding.etVerificationCode;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etVerificationCode");
                String verificationCode = input.getText().toString();
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = binding.etPassword;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPassword");
                // The password and its confirmation are each passed through
                // PasswordEncryptor.encrypt, so the request carries two encrypted strings, and
                // they are not compared here.
                String password = PasswordEncryptor.encrypt(input.getText().toString());
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = binding.etPasswordConfirm;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPasswordConfirm");
                String passwordConfirm = PasswordEncryptor.encrypt(input.getText().toString());
                // Builds and sends the request without waiting for or inspecting a result; the
                // activity observes getResetResult and getErrorMessage for that.
                viewModel.resetPassword(new ResetPasswordRequest(username, areaCode, phoneNumber, verificationCode, password, passwordConfirm));
                break;
            }
            case R.id.verification_button: {
                if(viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                // Calls prepareVerificationCode first, then sends the code for the area code and
                // phone number currently entered.
                viewModel.prepareVerificationCode();
                if(viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                if(viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                String areaCode = viewModel.getAreaCode();
                if(binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                EditText phoneInput = binding.etPhonenumber;
                Intrinsics.checkExpressionValueIsNotNull(phoneInput, "mBinding.etPhonenumber");
                String phoneNumber = String.valueOf(phoneInput.getText());
                viewModel.sendVerificationCode(areaCode, phoneNumber);
            }
        }

    }

    /**
     * Enables the reset button only when phoneFilled is true, the phone field is non-empty, the
     * code field is non-empty and codeFilled is true; any failed check falls through and disables
     * it. Example: phone "123", code "" and both flags true leaves the button disabled because the
     * code text is empty.
     */
    public static final void updateResetButton(ResetPasswordActivity activity) {
        if(activity.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        Button resetButton = activity.binding.resetPasswordButton;
        Intrinsics.checkExpressionValueIsNotNull(resetButton, "mBinding.resetPasswordButton");
        if(activity.phoneFilled) {
            if(activity.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            }

            TextInputEditText input = activity.binding.etPhonenumber;
            Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etPhonenumber");
            Editable text = input.getText();
            // TextUtils.isEmpty treats a null Editable and a zero-length one alike as empty.
            if(!TextUtils.isEmpty(text)) {
                if(activity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }

                input = activity.binding.etVerificationCode;
                Intrinsics.checkExpressionValueIsNotNull(input, "mBinding.etVerificationCode");
                text = input.getText();
                if(!TextUtils.isEmpty(text) && activity.codeFilled) {
                    resetButton.setEnabled(true);
                    return;
                }
            }
        }

        // Reached whenever any of the four conditions fails, so every call leaves the button in a
        // definite state.
        resetButton.setEnabled(false);
    }

    /**
     * Enables verification only when the phone field has text and interTimeOver holds true.
     * Example: phone "138" with interTimeOver false takes the fall-through path and sets
     * verificationEnabled to false.
     */
    public static final void updateVerificationButton(ResetPasswordActivity activity) {
        if(activity.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        TextInputEditText phoneInput = activity.binding.etPhonenumber;
        Intrinsics.checkExpressionValueIsNotNull(phoneInput, "mBinding.etPhonenumber");
        Editable phoneNumber = phoneInput.getText();
        if(!TextUtils.isEmpty(phoneNumber)) {
            if(activity.viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            }

            LiveData<Boolean> interTimeOver = activity.viewModel.getInterTimeOver();
            Intrinsics.checkExpressionValueIsNotNull(interTimeOver, "mViewModel.interTimeOver");
            Boolean timeOver = interTimeOver.getValue();
            // A LiveData with no value yet returns null, and this turns that into a
            // NullPointerException rather than treating it as false.
            if(timeOver == null) {
                Intrinsics.throwNpe();
            }

            if(timeOver) {
                if(activity.viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                }

                activity.viewModel.getVerificationEnabled().set(true);
                return;
            }
        }

        if(activity.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }

        // Covers both an empty phone field and an interTimeOver value of false.
        activity.viewModel.getVerificationEnabled().set(false);
    }
}
