/*
 * Links the password field's keyboard action key to the login button. The key starts the login
 * only while that button is enabled, so both paths follow the same checks.
 */
package core.common.app.login;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obsalia.fanhandata.login.LoginActivity;

/**
 * The keyboard's action key on the password field logs in, when the login button would.
 */
public final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity activity;

    public PasswordEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!LoginActivity.getLoginButton(activity).isEnabled()) {
            // Returning false leaves the action unhandled, so the keyboard's default behaviour
            // applies.
            return false;
        }
        LoginActivity.loginFrom(activity);
        // Returning true marks the action as consumed after the login has started.
        return true;
    }
}
