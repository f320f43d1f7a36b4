/*
 * The login screen registers this on the view model's enabled flag. Each change turns the
 * activity's login button on or off.
 */
package core.common.app.login;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.login.LoginActivity;

/**
 * Applies the view model's login-enabled state to the login button.
 */
public final class LoginEnabledObserver implements Observer<Boolean> {
    private final LoginActivity activity;

    public LoginEnabledObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean enabled) {
        // The Boolean is unboxed for setEnabled, so the flag must never be null.
        LoginActivity.getLoginButton(activity).setEnabled(enabled);
    }
}
