/*
 * Routes LiveData changes on the register screen to one of three reactions, picked by the id given
 * at construction, so one class serves several observers. What the value holds depends on the id:
 * it is ignored for 0, a Resource for 1 and a Boolean for any other id.
 */
package lambdas;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.login.RegisterActivity;

import core.common.app.network.state.LoadState;
import core.common.app.network.state.Resource;

/**
 * The register screen's observers, by id: 0 the code wait ended or began, 1 the register
 * result, 2 the spinner.
 */
public final class RegisterObserver implements Observer<Object> {
    private final int id;
    private final RegisterActivity activity;

    public RegisterObserver(int id, RegisterActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (id) {
            case 0:
                RegisterActivity.updateVerificationButton(activity);
                break;
            case 1: {
                // This cast only works if observer 1 is attached to a LiveData of Resource; any
                // other value throws ClassCastException here.
                Resource<?> result = (Resource<?>) value;
                if (result.state == LoadState.SUCCESS) {
                    ToastUtils.showShort(R.string.register_success);
                    activity.finish();
                } else {
                    ToastUtils.showShort(result.message);
                }
                break;
            }
            default:
                // Every id other than 0 and 1 lands here, and a null value would throw when it is
                // unboxed.
                if ((Boolean) value) {
                    RegisterActivity.getTransparentDialog(activity).show();
                } else {
                    RegisterActivity.getTransparentDialog(activity).dismiss();
                }
        }
    }
}
