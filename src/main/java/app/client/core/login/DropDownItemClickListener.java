/*
 * Records the picked area code in the view model and shows its text in the dropdown.
 */
package app.client.core.login;

import android.view.View;
import android.widget.AdapterView;

import com.obsalia.fanhandata.login.ResetPasswordActivity;
import com.obsalia.fanhandata.widget.DropDownView;

/**
 * The picked entry becomes the phone's area code.
 */
public final class DropDownItemClickListener implements DropDownView.OnDropDownItemClickListener {
    private final ResetPasswordActivity activity;

    public DropDownItemClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        // The position serves as an index into the view model's country_codes array, so the
        // dropdown's entries must list the same codes in the same order.
        activity.getViewModel().setAreaIndex(position);
        activity.getBinding().dropdown.setText(parent.getItemAtPosition(position).toString());
    }
}
