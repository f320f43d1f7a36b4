/*
 * Runs a sign-up-and-bind form (account, verification code, password, agreement checkbox) against
 * RegisterBindViewModel and moves on to MainActivity once registration succeeds. The register
 * button is enabled from the formValid flag plus the live field texts and checkbox. That state is
 * recomputed on checkbox changes and whenever loading ends. Region selection, code-button
 * visibility, the loading dialog and load state all follow view-model LiveData observed in
 * onCreate. The static helpers take the activity as an argument and delegate to its fields or
 * instance methods, so they too need onCreate to have run first.
 */
package com.obsalia.fanhandata.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.main.MainActivity;
import com.obsalia.fanhandata.model.entity.RegisterBindRequest;
import com.obsalia.fanhandata.widget.StateButton;

import app.common.core.databinding.RegisterBindActivityBinding;
import app.common.core.register.AccountWatcher;
import app.common.core.register.PasswordWatcher;
import app.common.core.register.RegisterBindViewModel;
import app.common.core.register.VerificationCodeWatcher;
import core.common.app.network.state.LoadState;
import core.common.app.util.LoadingDialogs;
import core.common.app.util.PasswordEncryptor;
import com.obsalia.fanhandata.util.StatusBarHelper;

public class RegisterBindActivity extends AppCompatActivity implements View.OnClickListener {

    public RegisterBindActivityBinding binding;

    public EditText accountEdit;
    public EditText verificationCodeEdit;
    public EditText passwordEdit;
    public StateButton goBindButton;
    public CheckBox agreeCheckBox;
    public StateButton registerButton;

    public RegisterBindViewModel viewModel;
    public AlertDialog loadingDialog;

    /**
     * Set only through setFormValid. updateBindButton relies on it instead of checking the account
     * field itself.
     */
    public boolean formValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_bind_wx);
        viewModel = ViewModelProviders.of(this).get(RegisterBindViewModel.class);

        // bind widgets
        accountEdit = binding.etAccount;
        verificationCodeEdit = binding.etVerificationCode;
        passwordEdit = binding.etPassword;
        goBindButton = binding.goBind;
        goBindButton.setOnClickListener(this);

        agreeCheckBox = binding.agree;
        registerButton = binding.registerBindButton;
        // Stays disabled until updateBindButton finds every condition met.
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(this);

        binding.protocol.setOnClickListener(this);

        binding.setVerificationButton(viewModel.getVerificationButtonVisible());
        binding.setVerificationButtonChecked(viewModel.getVerificationButtonChecked());
        binding.setHasError(viewModel.getHasError());

        // Uses the stored index to look up the label in the region list, so the index and the list
        // must agree. Clicking dropdown item 2 stores 2 below, and this then writes element 2's
        // label into the selector.
        viewModel.getRegionPosition().observe(this, integer -> {
            binding.regionSelection.setText(viewModel.getRegionList().get(integer).getLabel());
        });

        viewModel.getRegionAreaData().observe(this, strings -> {
            binding.regionSelection.setDropdownData(strings);
        });

        binding.regionSelection.setOnDropDownItemClickListener((parent, view, position) -> {
            viewModel.getRegionPosition().setValue(position);
        });

        // Any change of the countdown flag re-runs refreshCheckState so code-button visibility
        // follows it. The emitted value itself is unused, since refreshCheckState reads the flag
        // again.
        viewModel.getInterTimeOver().observe(this, aBoolean -> {
            refreshCheckState();
        });

        // LOADING disables the button outright. Any other state re-applies the normal rules rather
        // than simply enabling, so an incomplete form stays disabled after a request ends.
        viewModel.getLoadState().observe(this, loadState -> {
            boolean loading = loadState == LoadState.LOADING;
            if (loading) registerButton.setEnabled(false);
            else updateBindButton();
        });

        viewModel.getRegisterResult().observe(this, registered -> {
            // A null or false result is ignored, leaving the user here. Only true opens the main
            // screen and finishes this one, so pressing back does not return to it.
            if (registered != null && registered) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        });

        loadingDialog = LoadingDialogs.create(this);
        viewModel.isLoading().observe(this, loading -> {
            // A null value is skipped, so neither show nor dismiss runs. The dialog checks below
            // make no call at all if creation yielded null.
            if (loading == null) {
                return;
            } else if (loading) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });

        PasswordWatcher passwordWatcher = new PasswordWatcher(this);
        VerificationCodeWatcher verificationCodeWatcher = new VerificationCodeWatcher(this);

        accountEdit.addTextChangedListener(new AccountWatcher(this));
        verificationCodeEdit.addTextChangedListener(verificationCodeWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);

        // Ticking or unticking the agreement recomputes the button at once.
        agreeCheckBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> updateBindButton());

        binding.close.setOnClickListener(this);
        binding.usernameLogin.setOnClickListener(this);
        binding.verificationButton.setOnClickListener(this);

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
            case R.id.register_bind_button:
                // Only the password passes through PasswordEncryptor.encrypt. The account, region
                // code and verification code are sent as typed or as held by the view model.
                viewModel.register(new RegisterBindRequest(accountEdit.getText().toString(),
                        viewModel.getRegionCode(), verificationCodeEdit.getText().toString(), PasswordEncryptor.encrypt(passwordEdit.getText().toString())));
                break;
            case R.id.verification_button:
                viewModel.disableVerificationButton();
                // The account field's text serves as the phone number for the code request, paired
                // with the region code held by the view model.
                viewModel.getVerificationCode(viewModel.getRegionCode(), accountEdit.getText().toString());
                break;
            case R.id.username_login:
                // Both navigation cases finish this screen after starting the next one, so it is
                // not left on the back stack.
                startActivity(new Intent(this ,LoginActivity.class));
                finish();
                break;
            case R.id.go_bind:
                startActivity(new Intent(this, LoginBindActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Static form that delegates to the instance method, for code holding only an activity
     * reference.
     */
    public static void updateBindButton(RegisterBindActivity activity) {
        activity.updateBindButton();
    }

    /**
     * Stores the flag and returns the same value, so a caller can use it inside a condition. It
     * does not refresh the button, so updateBindButton must follow.
     */
    public static boolean setFormValid(RegisterBindActivity activity, boolean formValid) {
        activity.formValid = formValid;
        return formValid;
    }

    public static void refreshCheckState(RegisterBindActivity activity) {
        activity.refreshCheckState();
    }

    /**
     * Returns null until onCreate has assigned the binding.
     */
    public static RegisterBindActivityBinding getBinding(RegisterBindActivity activity) {
        return activity.binding;
    }

    /**
     * Example: formValid true, code "1234", an empty password and the box ticked gives false, so
     * the button is disabled.
     */
    public final void updateBindButton() {
        if (formValid &&
                !TextUtils.isEmpty(verificationCodeEdit.getText()) &&
                !TextUtils.isEmpty(passwordEdit.getText()) &&
                agreeCheckBox.isChecked()) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    public final void refreshCheckState() {
        // Shown only when the phone field is non-empty and the countdown flag is true.
        boolean check = !TextUtils.isEmpty(accountEdit.getText())
                && (viewModel.getInterTimeOver().getValue());
        // The result goes into the view model's observable that the layout binds to, not into the
        // button view directly.
        ObservableBoolean state = viewModel.getVerificationButtonVisible();
        if (check == state.get()) return;
        state.set(check);
    }
}
