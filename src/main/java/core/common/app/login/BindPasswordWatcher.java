/*
 * A text watcher for the bind screen's password or code field. After every edit it has
 * LoginBindActivity work out again whether the bind button is enabled.
 */
package core.common.app.login;

import android.text.Editable;

import com.obsalia.fanhandata.login.LoginBindActivity;

/**
 * Re-checks the bind button whenever the password or code changes.
 */
public final class BindPasswordWatcher extends AfterTextChangedWatcher {
    private final LoginBindActivity activity;

    public BindPasswordWatcher(LoginBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unlike BindUsernameWatcher, this leaves the check state alone, so only the bind button
        // reacts to this field.
        LoginBindActivity.updateBindButtonFrom(activity);
    }
}
