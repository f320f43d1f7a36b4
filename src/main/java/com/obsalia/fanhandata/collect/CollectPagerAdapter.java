/*
 * Supplies a run's pages to a ViewPager: a fixed count of CollectPageFragments, each made from its
 * position alone. Only the shown page is resumed, and the state adapter drops off-screen pages
 * while keeping their saved state.
 */
package com.obsalia.fanhandata.collect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The pages of a run: page 0 the questions on the whole task, then one page per item.
 */
public final class CollectPagerAdapter extends FragmentStatePagerAdapter {
    private final int count;

    public CollectPagerAdapter(FragmentManager manager, int count) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return CollectPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
