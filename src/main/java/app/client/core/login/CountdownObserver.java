/*
 * Turns each countdown value into the verification button's label.
 */
package app.client.core.login;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.ResetPasswordActivity;

/**
 * Shows on the code button the seconds left before another code may be asked for.
 */
public final class CountdownObserver implements Observer<Integer> {
    private final ResetPasswordActivity activity;

    public CountdownObserver(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer seconds) {
        // Any positive count shows the wait; for example, 42 fills resend_in with 42. A count of 0
        // puts back the plain get_code label.
        if (seconds > 0) {
            activity.getBinding().verificationButton.setText(activity.getString(R.string.resend_in, seconds));
        } else {
            activity.getBinding().verificationButton.setText(R.string.get_code);
        }
    }
}
