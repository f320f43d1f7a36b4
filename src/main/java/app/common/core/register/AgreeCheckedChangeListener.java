/*
 * Re-evaluates the register button whenever the agreement box is ticked or cleared.
 */
package app.common.core.register;

import android.widget.CompoundButton;

import com.obsalia.fanhandata.login.RegisterActivity;

/**
 * Registering needs the user agreement accepted.
 */
public final class AgreeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final RegisterActivity activity;

    public AgreeCheckedChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not passed on; only the button refresh is triggered.
        RegisterActivity.updateRegisterButton(activity);
    }
}
