/*
 * Whenever the pager selects a page, by swipe or from code, the position goes to the view model's
 * setCurrentIndex through the activity's accessor, so the view model follows the page on screen.
 */
package d.j.a.e;

import androidx.viewpager.widget.ViewPager;

import com.obsalia.fanhandata.collect.CollectionActivity;

/**
 * Keeps the view model's current page in step with the pager.
 */
public final class CollectPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CollectionActivity activity;

    public CollectPageChangeListener(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        CollectionActivity.accessViewModel(activity).setCurrentIndex(position);
    }
}
