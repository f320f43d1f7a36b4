/*
 * A LoadSir page inflated from layout_state_error; unlike the empty and loading pages, it
 * overrides reloadsOnClick to return true.
 */
package lib.app.module.state.callback;

import com.kingja.loadsir.callback.Callback;
import com.obsalia.fanhandata.R;

/**
 * The error page shown over a screen's content when it failed to load; a tap reloads.
 */
public class ErrorStateCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_state_error;
    }

    @Override
    protected boolean reloadsOnClick() {
        return true;
    }
}
