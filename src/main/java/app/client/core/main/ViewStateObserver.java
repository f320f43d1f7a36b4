/*
 * Moves the pager to the tab index it receives.
 */
package app.client.core.main;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.main.MainActivity;

/**
 * Shows the tab on show.
 */
public final class ViewStateObserver implements Observer<Integer> {
    private final MainActivity activity;

    public ViewStateObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer page) {
        // false jumps without the slide animation, so a restored index shows its tab at once.
        MainActivity.getViewPager(activity).setCurrentItem(page, false);
    }
}
