/*
 * Follows the Resource states of the login result. LOADING shows the activity's transparent
 * dialog; any other state first dismisses it and then shows a toast. SUCCESS also finishes the
 * activity, while ERROR shows the message that Resource.error carried.
 */
package core.common.app.login;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.LoginActivity;
import com.obsalia.fanhandata.model.entity.ResponseMessage;

import core.common.app.network.state.LoadState;
import core.common.app.network.state.Resource;

/**
 * Shows the spinner while the login runs; on success closes the screen back into the app, on
 * failure says why.
 */
public final class LoginResultObserver implements Observer<Resource<ResponseMessage>> {
    private final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<ResponseMessage> result) {
        if (result.state == LoadState.LOADING) {
            LoginActivity.getTransparentDialog(activity).show();
            // Returning early keeps the dialog up, and nothing else reacts until a final state
            // arrives.
            return;
        }
        // Dismissed before branching, so both success and error remove the spinner.
        LoginActivity.getTransparentDialog(activity).dismiss();
        if (result.state == LoadState.SUCCESS) {
            ToastUtils.showShort(R.string.login_success);
            activity.finish();
        } else {
            ToastUtils.showShort(result.message);
        }
    }
}
