/*
 * Shows every message it receives as a short toast; nothing else on the screen changes.
 */
package app.client.core.login;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.login.ResetPasswordActivity;

/**
 * Says why a code request or a reset failed.
 */
public final class ErrorObserver implements Observer<String> {
    public ErrorObserver(ResetPasswordActivity activity) {
    }

    @Override
    public void onChanged(String message) {
        ToastUtils.showShort(message);
    }
}
