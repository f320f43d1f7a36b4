/*
 * Refreshes the bind button on every edit of the password field.
 */
package app.common.core.register;

import android.text.Editable;

import com.obsalia.fanhandata.login.RegisterBindActivity;

import core.common.app.login.AfterTextChangedWatcher;

/**
 * Re-checks the register button whenever the password changes.
 */
public final class PasswordWatcher extends AfterTextChangedWatcher {
    private final RegisterBindActivity activity;

    public PasswordWatcher(RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The new text is not read here; only the button refresh is triggered.
        RegisterBindActivity.updateBindButton(activity);
    }
}
