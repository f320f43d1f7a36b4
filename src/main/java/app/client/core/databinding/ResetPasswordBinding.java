/*
 * Wraps the reset-password screen's inflated view. The constructor finds each widget by id once.
 * Three observable values set from outside drive the verification button's enabled state and the
 * error text on the user-name and password-confirm fields. Each setter stores its value and passes
 * it to observe under its own slot, and executeBindings copies the current values onto the
 * widgets.
 */
package app.client.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.android.material.textfield.TextInputEditText;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.widget.DropDownView;

/**
 * Binding of activity_reset_password: the code button follows verificationEnabled, the user name
 * and second password show their errors.
 */
public class ResetPasswordBinding extends AppBinding {
    public final TextView close;
    public final TextInputEditText etUsername;
    public final DropDownView dropdown;
    public final TextInputEditText etPhonenumber;
    public final TextInputEditText etVerificationCode;
    public final Button verificationButton;
    public final TextInputEditText etPassword;
    public final TextInputEditText etPasswordConfirm;
    public final Button resetPasswordButton;
    private ObservableBoolean verificationEnabled;
    private ObservableField<String> usernameError;
    private ObservableField<String> passwordConfirmError;

    public ResetPasswordBinding(View root) {
        // The 3 matches the three slots, 0 to 2, that the setters pass to observe.
        super(root, 3);
        close = root.findViewById(R.id.close);
        etUsername = root.findViewById(R.id.et_username);
        dropdown = root.findViewById(R.id.dropdown);
        etPhonenumber = root.findViewById(R.id.et_phonenumber);
        etVerificationCode = root.findViewById(R.id.et_verification_code);
        verificationButton = root.findViewById(R.id.verification_button);
        etPassword = root.findViewById(R.id.et_password);
        etPasswordConfirm = root.findViewById(R.id.et_password_confirm);
        resetPasswordButton = root.findViewById(R.id.reset_password_button);
    }

    /**
     * Slot 0. Slots 1 and 2 belong to the two error setters, so each index must stay unique and
     * below the count given to the constructor.
     */
    public void setVerificationEnabled(ObservableBoolean enabled) {
        verificationEnabled = enabled;
        observe(0, enabled);
    }

    public void setUsernameError(ObservableField<String> error) {
        usernameError = error;
        observe(1, error);
    }

    public void setPasswordConfirmError(ObservableField<String> error) {
        passwordConfirmError = error;
        observe(2, error);
    }

    @Override
    protected void executeBindings() {
        // A value never set counts as false or as no error. The button then stays disabled, and
        // setError(null) clears any error on show.
        verificationButton.setEnabled(verificationEnabled != null && verificationEnabled.get());
        etUsername.setError(usernameError == null ? null : usernameError.get());
        etPasswordConfirm.setError(passwordConfirmError == null ? null : passwordConfirmError.get());
    }
}
