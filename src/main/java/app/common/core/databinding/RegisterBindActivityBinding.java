/*
 * Looks up the register-and-bind screen's views and holds the two observable flags that drive its
 * code button. The setters register the flags in slots 0 and 1, and executeBindings copies them
 * onto the button. setHasError is there so callers can set the same flags as on the register
 * screen.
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
 * Binding of activity_register_bind_wx: the code button follows verificationButton (enabled) and
 * verificationButtonChecked (its text). hasError is shown by no view: one password, nothing to
 * mismatch.
 */
public class RegisterBindActivityBinding extends AppBinding {
    public final TextView close;
    public final DropDownView regionSelection;
    public final EditText etAccount;
    public final EditText etVerificationCode;
    public final Button verificationButton;
    public final EditText etPassword;
    public final CheckBox agree;
    public final TextView protocol;
    public final StateButton registerBindButton;
    public final StateButton goBind;
    public final TextView usernameLogin;
    private ObservableBoolean verificationEnabled;
    private ObservableBoolean verificationChecked;

    public RegisterBindActivityBinding(View root) {
        // Two slots, for the two flags the setters observe; setHasError adds none.
        super(root, 2);
        close = root.findViewById(R.id.close);
        regionSelection = root.findViewById(R.id.region_selection);
        etAccount = root.findViewById(R.id.et_account);
        etVerificationCode = root.findViewById(R.id.et_verification_code);
        verificationButton = root.findViewById(R.id.verification_button);
        etPassword = root.findViewById(R.id.et_password);
        agree = root.findViewById(R.id.agree);
        protocol = root.findViewById(R.id.protocol);
        registerBindButton = root.findViewById(R.id.register_bind_button);
        goBind = root.findViewById(R.id.go_bind);
        usernameLogin = root.findViewById(R.id.username_login);
    }

    public void setVerificationButton(ObservableBoolean enabled) {
        verificationEnabled = enabled;
        observe(0, enabled);
    }

    public void setVerificationButtonChecked(ObservableBoolean checked) {
        verificationChecked = checked;
        observe(1, checked);
    }

    /**
     * Accepts the flag and drops it: it is neither stored nor observed, so it never triggers
     * executeBindings.
     */
    public void setHasError(ObservableBoolean hasError) {
    }

    @Override
    protected void executeBindings() {
        // With a flag unset, the button is disabled and shows the get-code text.
        verificationButton.setEnabled(verificationEnabled != null && verificationEnabled.get());
        verificationButton.setText(verificationChecked != null && verificationChecked.get()
                ? R.string.code_sent : R.string.get_code);
    }
}
