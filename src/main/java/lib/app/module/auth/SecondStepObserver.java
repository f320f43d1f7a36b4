/*
 * Reacts to secondStep turning true by showing the photo fragment and relabelling the action
 * button as submit, which AuthClickListener then routes to submit(). False or null is ignored, and
 * FirstStepObserver handles the way back.
 */
package lib.app.module.auth;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.authentication.AuthActivity;

/**
 * Shows the second step (the document's photos) when it is asked for.
 */
public final class SecondStepObserver implements Observer<Boolean> {
    private final AuthActivity activity;

    public SecondStepObserver(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean shown) {
        if (Boolean.TRUE.equals(shown)) {
            AuthActivity.showSecondFragment(activity);
            activity.binding.actionButton.setText(R.string.auth_submit);
        }
    }
}
