/*
 * Updates the picker's text whenever the chosen region index changes.
 */
package app.common.core.register;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.login.RegisterActivity;

/**
 * Shows the chosen region in the picker.
 */
public final class RegionPositionObserver implements Observer<Integer> {
    private final RegisterActivity activity;

    public RegionPositionObserver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer position) {
        // The index is looked up in the view model's region list, so it must lie within that
        // list's range.
        activity.getMBinding().regionSelection.setText(
                activity.getMViewModel().getRegionList().get(position).getLabel());
    }
}
