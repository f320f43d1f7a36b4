/*
 * Records the region chosen in the register screen's picker.
 */
package app.common.core.register;

import android.view.View;
import android.widget.AdapterView;

import com.obsalia.fanhandata.login.RegisterActivity;
import com.obsalia.fanhandata.widget.DropDownView;

/**
 * A region picked in the picker becomes the phone's region.
 */
public final class RegionItemClickListener implements DropDownView.OnDropDownItemClickListener {
    private final RegisterActivity activity;

    public RegionItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        // Only the chosen index is stored in the view model; the picker's text is not set here.
        activity.getMViewModel().getRegionPosition().setValue(position);
    }
}
