/*
 * A text watcher for the login screen's user name field. After every edit it has LoginActivity
 * decide again whether the login button is enabled.
 */
package core.common.app.login;

import android.text.Editable;

import com.obsalia.fanhandata.login.LoginActivity;

/**
 * Re-checks the login button whenever the user name changes.
 */
public final class UsernameWatcher extends AfterTextChangedWatcher {
    private final LoginActivity activity;

    public UsernameWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginActivity.updateLoginButton(activity);
    }
}
