/*
 * Fills the register screen's region picker from each observed list of labels.
 */
package app.common.core.register;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.login.RegisterActivity;

import java.util.List;

/**
 * Gives the region picker its entries.
 */
public final class RegionAreaDataObserver implements Observer<List<String>> {
    private final RegisterActivity activity;

    public RegionAreaDataObserver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<String> labels) {
        // Each new list replaces the picker's entries as a whole.
        activity.getMBinding().regionSelection.setDropdownData(labels);
    }
}
