/*
 * A LoadSir page inflated from layout_state_loading while a screen shows its loading state.
 */
package lib.app.module.state.callback;

import com.kingja.loadsir.callback.Callback;
import com.obsalia.fanhandata.R;

/**
 * The loading page shown over a screen's content while it loads.
 */
public class LoadingStateCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_state_loading;
    }
}
