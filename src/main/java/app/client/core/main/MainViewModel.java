/*
 * Keeps the index of the tab on show: 1 when the navigation_mine item is picked, 0 otherwise.
 */
package app.client.core.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The home screen's state that outlives its views: the tab on show.
 */
public final class MainViewModel extends ViewModel {
    private final MutableLiveData<Integer> viewState = new MutableLiveData<>(0);

    public MutableLiveData<Integer> getViewState() {
        return viewState;
    }
}
