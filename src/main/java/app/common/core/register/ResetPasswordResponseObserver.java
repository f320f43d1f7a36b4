/*
 * Reacts to each SMS code reply that RegisterViewModel.getVerificationCode posts. A success shows
 * the code_sent toast. A failure shows the server's message and calls stopCountdown on the
 * activity's view model, so the code button comes back without waiting out the full countdown.
 */
package app.common.core.register;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.RegisterActivity;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

/**
 * Tells whether the SMS code was sent; after a failure a code may be asked for again at once.
 */
public final class ResetPasswordResponseObserver implements Observer<ResponseMessage> {
    private final RegisterActivity activity;

    public ResetPasswordResponseObserver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ResponseMessage response) {
        if (response.getSuccess()) {
            ToastUtils.showShort(R.string.code_sent);
        } else {
            ToastUtils.showShort(response.getMessage());
            activity.getMViewModel().stopCountdown();
        }
    }
}
