package core.common.app.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.obsalia.fanhandata.login.LoginActivity;

/**
 * Re-checks the login button whenever the password changes.
 */
public final class PasswordWatcher implements TextWatcher {
    private final LoginActivity activity;

    public PasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LoginActivity.updateLoginButton(activity);
    }
}
