/*
 * Writes the picked bottom-bar item into MainViewModel's tab index.
 */
package app.client.core.main;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.main.MainActivity;

/**
 * A tab picked in the bottom bar becomes the tab on show.
 */
public final class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // navigation_mine maps to 1 and every other item to 0. Returning true lets the bar mark
        // the item as selected.
        activity.viewModel.getViewState().setValue(item.getItemId() == R.id.navigation_mine ? 1 : 0);
        return true;
    }
}
