/*
 * Forwards lifecycle events to CollectViewModel, so that ON_PAUSE reaches its onPause through the
 * AndroidX lifecycle adapter interface.
 */
package com.obsalia.fanhandata.collect;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class CollectViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final CollectViewModel viewModel;

    public CollectViewModel_LifecycleAdapter(CollectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls for ON_ANY stop here, since the view model has no method for them.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Without a logger, onPause always runs on ON_PAUSE. With one, it runs only when
            // logger.approveCall returns true.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                viewModel.onPause();
            }
        }
    }
}
