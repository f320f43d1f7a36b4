/*
 * Looks up the register screen's views once from the inflated layout and holds three observable
 * flags that drive some of them. Each setter stores its flag and registers it in its own slot, 0
 * to 2, and the slot count is declared to the base class. executeBindings then copies the flags
 * onto the views. A flag that was never set reads as false.
 */
package app.common.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.widget.DropDownView;
import com.obsalia.fanhandata.widget.StateButton;

/**
 * Binding of activity_register: the code button follows verificationButton (enabled) and
 * verificationButtonChecked (its text), the password error follows hasError.
 */
public class RegisterActivityBinding extends AppBinding {
    public final TextView close;
    public final DropDownView regionSelection;
    public final EditText etPhonenumber;
    public final EditText etVerificationCode;
    public final Button verificationButton;
    public final EditText etUsername;
    public final EditText etPassword;
    public final EditText etPasswordConfirm;
    public final EditText etEmail;
    public final CheckBox agree;
    public final TextView protocol;
    public final StateButton registerButton;
    /**
     * Kept private: it changes only through executeBindings, following hasError.
     */
    private final TextView passwordError;
    private ObservableBoolean verificationEnabled;
    private ObservableBoolean verificationChecked;
    private ObservableBoolean hasError;

    public RegisterActivityBinding(View root) {
        // 3 is the number of observed flags, and it must cover the slots 0, 1 and 2 used by the
        // setters.
        super(root, 3);
        close = root.findViewById(R.id.close);
        regionSelection = root.findViewById(R.id.region_selection);
        etPhonenumber = root.findViewById(R.id.et_phonenumber);
        etVerificationCode = root.findViewById(R.id.et_verification_code);
        verificationButton = root.findViewById(R.id.verification_button);
        etUsername = root.findViewById(R.id.et_username);
        etPassword = root.findViewById(R.id.et_password);
        etPasswordConfirm = root.findViewById(R.id.et_password_confirm);
        etEmail = root.findViewById(R.id.et_email);
        agree = root.findViewById(R.id.agree);
        protocol = root.findViewById(R.id.protocol);
        registerButton = root.findViewById(R.id.register_button);
        passwordError = root.findViewById(R.id.password_error);
    }

    public void setVerificationButton(ObservableBoolean enabled) {
        verificationEnabled = enabled;
        // Slot 0; each flag needs its own slot so that its changes are tracked separately from the
        // others.
        observe(0, enabled);
    }

    public void setVerificationButtonChecked(ObservableBoolean checked) {
        verificationChecked = checked;
        observe(1, checked);
    }

    public void setHasError(ObservableBoolean hasError) {
        this.hasError = hasError;
        observe(2, hasError);
    }

    @Override
    protected void executeBindings() {
        // With flags unset, the button is disabled and shows the get-code text, and the error
        // stays hidden.
        verificationButton.setEnabled(verificationEnabled != null && verificationEnabled.get());
        verificationButton.setText(verificationChecked != null && verificationChecked.get()
                ? R.string.code_sent : R.string.get_code);
        passwordError.setVisibility(hasError != null && hasError.get() ? View.VISIBLE : View.GONE);
    }
}
