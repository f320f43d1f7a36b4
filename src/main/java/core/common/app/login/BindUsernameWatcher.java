/*
 * A text watcher for the bind screen's user name or phone field. After every edit it has
 * LoginBindActivity update the bind button first and then refresh its check state.
 */
package core.common.app.login;

import android.text.Editable;

import com.obsalia.fanhandata.login.LoginBindActivity;

/**
 * Re-checks the bind and code buttons whenever the user name or phone changes.
 */
public final class BindUsernameWatcher extends AfterTextChangedWatcher {
    private final LoginBindActivity activity;

    public BindUsernameWatcher(LoginBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginBindActivity.updateBindButtonFrom(activity);
        LoginBindActivity.refreshCheckStateFrom(activity);
    }
}
