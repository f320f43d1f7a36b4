/*
 * A LoadSir page inflated from layout_state_empty when a screen shows its empty state.
 */
package lib.app.module.state.callback;

import com.kingja.loadsir.callback.Callback;
import com.obsalia.fanhandata.R;

/**
 * The empty page shown over a screen's content when it has nothing to show.
 */
public class EmptyStateCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_state_empty;
    }
}
