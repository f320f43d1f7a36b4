/*
 * Ties the SMS code field to RegisterBindActivity.updateBindButton, so every edit re-runs that
 * static check for the given activity.
 */
package app.common.core.register;

import android.text.Editable;

import com.obsalia.fanhandata.login.RegisterBindActivity;

import core.common.app.login.AfterTextChangedWatcher;

/**
 * Re-checks the register button whenever the SMS code changes.
 */
public final class VerificationCodeWatcher extends AfterTextChangedWatcher {
    private final RegisterBindActivity activity;

    public VerificationCodeWatcher(RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited text s is not used here; the check receives only the activity.
        RegisterBindActivity.updateBindButton(activity);
    }
}
