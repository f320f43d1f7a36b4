package com.obsalia.fanhandata.collect;

import b.n.i_2;
import b.n.k_2;
import b.n.n_2;
import b.n.t;

/**
 * Forwards lifecycle events to CollectViewModel. Only ON_PAUSE is handled.
 */
public class CollectViewModel_LifecycleAdapter implements i_2 {
    public final CollectViewModel viewModel;

    public CollectViewModel_LifecycleAdapter(CollectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a(n_2 source, k_2.Event event, boolean onAny, t logger) {
        boolean hasLogger = logger != null;
        // Calls flagged onAny are ignored.
        if (onAny) {
            return;
        }
        if (event == k_2.Event.ON_PAUSE) {
            // Without a logger, onPause always runs on ON_PAUSE. With one, it runs only when
            // logger.a returns true.
            if (!hasLogger || logger.a("onPause", 1)) {
                viewModel.onPause();
            }
        }
    }
}
