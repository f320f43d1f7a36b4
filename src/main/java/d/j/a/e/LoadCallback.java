/*
 * When the error page is tapped, it first sets the view model's load state to LOADING, so the
 * loading page covers the screen through the state observer, and then asks the view model to fetch
 * the project again.
 */
package d.j.a.e;

import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.obsalia.fanhandata.collect.CollectionActivity;

import core.common.app.network.state.LoadState;

/**
 * A tap on the error page loads the task again.
 */
public final class LoadCallback implements Callback.OnReloadListener {
    private final CollectionActivity activity;

    public LoadCallback(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View v) {
        CollectionActivity.accessViewModel(activity).getLoadState().setValue(LoadState.LOADING);
        CollectionActivity.accessViewModel(activity).fetchProject();
    }
}
