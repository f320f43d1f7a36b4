/*
 * The stages a request or a screen passes through, used by Resource and by the view models'
 * load-state LiveData.
 */
package core.common.app.network.state;

/**
 * Where a request or a page stands.
 */
public enum LoadState {
    PREPARED, LOADING, SUCCESS, EMPTY, ERROR
}
