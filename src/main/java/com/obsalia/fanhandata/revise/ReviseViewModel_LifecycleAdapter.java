/*
 * Passes lifecycle events on to ReviseViewModel, which the activity registers as an observer.
 * Catch-all dispatches are ignored, and only ON_PAUSE reaches the model's pause hook.
 */
package com.obsalia.fanhandata.revise;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ReviseViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final ReviseViewModel viewModel;

    public ReviseViewModel_LifecycleAdapter(ReviseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,  MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Ignores catch-all dispatch, so only the specific event path below acts.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            // With a logger present, the call runs only if the logger approves it; without a
            // logger, it always runs.
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                viewModel.onPause$fanhandata();
            }
        }
    }
}
