/*
 * Follows the same pattern as LoginBindBinding, with one observable. loginTitle is registered
 * under slot 0 and copied onto login_title in executeBindings.
 */
package core.common.app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;
import com.obsalia.fanhandata.widget.StateButton;

/**
 * Binding of activity_login: the title follows loginTitle.
 */
public class LoginBinding extends AppBinding {
    public final EditText etUsername;
    public final EditText etPassword;
    public final StateButton signInButton;
    public final TextView register;
    public final TextView forgetPassword;
    public final TextView ivWxLogin;
    public final TextView close;
    private final TextView loginTitleView;
    private ObservableField<String> loginTitle;

    public LoginBinding(View root) {
        // The 1 matches the single observe slot, 0, used by setLoginTitle.
        super(root, 1);
        // Views are found once here, and an id missing from the layout leaves its field null.
        etUsername = root.findViewById(R.id.et_username);
        etPassword = root.findViewById(R.id.et_password);
        signInButton = root.findViewById(R.id.sign_in_button);
        register = root.findViewById(R.id.register);
        forgetPassword = root.findViewById(R.id.forget_password);
        ivWxLogin = root.findViewById(R.id.iv_wx_login);
        close = root.findViewById(R.id.close);
        loginTitleView = root.findViewById(R.id.login_title);
    }

    public void setLoginTitle(ObservableField<String> loginTitle) {
        this.loginTitle = loginTitle;
        observe(0, loginTitle);
    }

    @Override
    protected void executeBindings() {
        // Before setLoginTitle is called, or while the field holds null, the title text is
        // cleared.
        loginTitleView.setText(loginTitle == null ? null : loginTitle.get());
    }
}
