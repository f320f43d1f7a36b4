/*
 * Views are looked up once in the constructor from the inflated root. The three observables are
 * handed in through setters, each registered under its own slot, and executeBindings copies their
 * current values onto the views. An observable that was never set counts as disabled or empty.
 */
package core.common.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.widget.DropDownView;
import com.obsalia.fanhandata.widget.StateButton;

/**
 * Binding of activity_login_bind_wx: the code button follows buttonState, the texts follow
 * pageTitle and statusText.
 */
public class LoginBindBinding extends AppBinding {
    public final TextView closeButton;
    public final DropDownView countrySpinner;
    public final EditText etUsername;
    public final Button verificationButton;
    public final EditText etPassword;
    public final StateButton bindButton;
    public final TextView goRegisterButton;
    public final TextView usernameLoginButton;
    private final TextView pageTitleView;
    private final TextView statusTextView;
    private ObservableBoolean buttonState;
    private ObservableField<String> statusText;
    private ObservableField<String> pageTitle;

    public LoginBindBinding(View root) {
        // The 3 matches the observe slots 0 to 2 used by the setters. Another observable would
        // need the next slot and a larger count.
        super(root, 3);
        // findViewById returns null for an id missing from the layout, and the field then stays
        // null.
        closeButton = root.findViewById(R.id.close);
        countrySpinner = root.findViewById(R.id.country_spinner);
        etUsername = root.findViewById(R.id.et_username);
        verificationButton = root.findViewById(R.id.verification_button);
        etPassword = root.findViewById(R.id.et_password);
        bindButton = root.findViewById(R.id.bind_button);
        goRegisterButton = root.findViewById(R.id.go_register_bind);
        usernameLoginButton = root.findViewById(R.id.username_login);
        pageTitleView = root.findViewById(R.id.page_title);
        statusTextView = root.findViewById(R.id.status_text);
    }

    public void setButtonState(ObservableBoolean buttonState) {
        this.buttonState = buttonState;
        // Slot 0 belongs to buttonState, slot 1 to statusText and slot 2 to pageTitle.
        observe(0, buttonState);
    }

    public void setStatusText(ObservableField<String> statusText) {
        this.statusText = statusText;
        observe(1, statusText);
    }

    public void setPageTitle(ObservableField<String> pageTitle) {
        this.pageTitle = pageTitle;
        observe(2, pageTitle);
    }

    @Override
    protected void executeBindings() {
        // The code button stays disabled until buttonState is set and true.
        verificationButton.setEnabled(buttonState != null && buttonState.get());
        // A null field or value clears the text.
        statusTextView.setText(statusText == null ? null : statusText.get());
        pageTitleView.setText(pageTitle == null ? null : pageTitle.get());
    }
}
