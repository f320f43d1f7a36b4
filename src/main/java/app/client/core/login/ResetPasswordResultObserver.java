/*
 * Closes the reset screen with a success toast once a reset has gone through.
 */
package app.client.core.login;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.ResetPasswordActivity;

/**
 * After a reset the screen closes, back to the login.
 */
public final class ResetPasswordResultObserver implements Observer<Boolean> {
    private final ResetPasswordActivity activity;

    public ResetPasswordResultObserver(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean reset) {
        // Only true acts, and false leaves the screen open; the view model here only ever posts
        // true.
        if (reset) {
            ToastUtils.showShort(R.string.reset_success);
            activity.finish();
        }
    }
}
