/*
 * Reacts to firstStep turning true by showing the first fragment and relabelling the action button
 * as next. A false or null value does nothing, because SecondStepObserver handles the opposite
 * change.
 */
package lib.app.module.auth;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.authentication.AuthActivity;

/**
 * Shows the first step (name, document type and number) when it is asked for.
 */
public final class FirstStepObserver implements Observer<Boolean> {
    private final AuthActivity activity;

    public FirstStepObserver(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean shown) {
        if (Boolean.TRUE.equals(shown)) {
            AuthActivity.showFirstFragment(activity);
            activity.binding.actionButton.setText(R.string.auth_next);
        }
    }
}
