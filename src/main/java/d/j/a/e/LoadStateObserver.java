/*
 * Maps each load state to one of the load service's overlay callbacks. LOADING, ERROR and EMPTY
 * each show their own page. Any other value, null included, shows the success callback, which
 * uncovers the screen's own content.
 */
package d.j.a.e;

import androidx.lifecycle.Observer;

import com.kingja.loadsir.callback.SuccessCallback;

import core.common.app.network.state.LoadState;
import com.kingja.loadsir.core.LoadService;
import lib.app.module.state.callback.EmptyStateCallback;
import lib.app.module.state.callback.ErrorStateCallback;
import lib.app.module.state.callback.LoadingStateCallback;

/**
 * Lays the loading, empty or error page over the screen, or shows the screen itself.
 */
public final class LoadStateObserver implements Observer<LoadState> {
    private final LoadService loadService;

    public LoadStateObserver(LoadService loadService) {
        this.loadService = loadService;
    }

    @Override
    public void onChanged(LoadState state) {
        if (state == LoadState.LOADING) {
            loadService.showCallback(LoadingStateCallback.class);
        } else if (state == LoadState.ERROR) {
            loadService.showCallback(ErrorStateCallback.class);
        } else if (state == LoadState.EMPTY) {
            loadService.showCallback(EmptyStateCallback.class);
        } else {
            // Because this is the fallback, a state with no branch of its own shows the content.
            loadService.showCallback(SuccessCallback.class);
        }
    }
}
