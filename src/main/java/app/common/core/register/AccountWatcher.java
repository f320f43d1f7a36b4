/*
 * Revalidates the bind screen each time its account field changes.
 */
package app.common.core.register;

import android.text.Editable;

import com.obsalia.fanhandata.login.RegisterBindActivity;

import core.common.app.login.AfterTextChangedWatcher;

/**
 * Checks the phone number as the register screen does, then the code and register buttons.
 */
public final class AccountWatcher extends AfterTextChangedWatcher {
    private final RegisterBindActivity activity;

    public AccountWatcher(RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // matches needs the whole text to be 5 to 15 digits: 12345 passes, while 1234 and +12345
        // fail. Validity is stored before both refreshes run.
        RegisterBindActivity.setFormValid(activity, s.toString().matches("\\d{5,15}"));
        RegisterBindActivity.refreshCheckState(activity);
        RegisterBindActivity.updateBindButton(activity);
    }
}
