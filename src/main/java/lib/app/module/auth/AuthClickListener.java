/*
 * Handles the auth screen's only action button by branching on the view model's secondStep value.
 * A null or false value counts as the first step, so a tap there checks the entries and moves on
 * instead of submitting.
 */
package lib.app.module.auth;

import android.view.View;

import com.obsalia.fanhandata.authentication.AuthActivity;

/**
 * The action button: on the first step it moves on with what was entered, on the second it
 * submits.
 */
public final class AuthClickListener implements View.OnClickListener {
    private final AuthActivity activity;

    public AuthClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Boolean.TRUE.equals(activity.viewModel.getSecondStep().getValue())) {
            activity.viewModel.submit();
        } else {
            activity.firstFragment.next(activity.viewModel);
        }
    }
}
