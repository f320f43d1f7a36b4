/*
 * A text watcher for the login screen's password field. After every edit it has LoginActivity
 * decide again whether the login button is enabled.
 */
package core.common.app.login;

import android.text.Editable;

import com.obsalia.fanhandata.login.LoginActivity;

/**
 * Re-checks the login button whenever the password changes.
 */
public final class PasswordWatcher extends AfterTextChangedWatcher {
    private final LoginActivity activity;

    public PasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginActivity.updateLoginButton(activity);
    }
}
