/*
 * Routes LiveData changes on the reset-password screen to the activity's button updates, with one
 * instance per observed source and the id choosing the reaction.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.login.ResetPasswordActivity;

import core.common.app.network.state.LoadState;

/**
 * The reset screen's observers, by id: 0 the code wait began or ended, 1 the reset request's
 * state (the button stays off while it runs).
 */
public final class ChangeObserver implements Observer<Object> {
    private final int id;
    private final ResetPasswordActivity activity;

    public ChangeObserver(int id, ResetPasswordActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // Id 0 ignores the value and only refreshes the verification button.
        if (id == 0) {
            ResetPasswordActivity.updateVerificationButton(activity);
        } else if (value == LoadState.LOADING) {
            activity.getBinding().resetPasswordButton.setEnabled(false);
        } else {
            ResetPasswordActivity.updateResetButton(activity);
        }
    }
}
