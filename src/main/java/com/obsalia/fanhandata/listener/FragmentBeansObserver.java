/*
 * Rebuilds the revise screen's pager each time the submission's page list arrives.
 */
package com.obsalia.fanhandata.listener;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.collect.CollectPagerAdapter;
import com.obsalia.fanhandata.model.bean.collection.CollectionFragmentBean;
import com.obsalia.fanhandata.revise.ReviseActivity;

import java.util.List;

/**
 * Puts the pages of the submission into the revise screen's pager and counts them for the upload.
 */
public final class FragmentBeansObserver implements Observer<List<CollectionFragmentBean>> {
    private final ReviseActivity activity;

    public FragmentBeansObserver(ReviseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<CollectionFragmentBean> beans) {
        // The upload arrays are sized first, so they match the page count when the new adapter
        // starts making pages. With 5 beans both get 5: page 0 plus four items.
        activity.viewModel.initUploadArrays(beans.size());
        activity.viewPager.setAdapter(new CollectPagerAdapter(activity.getSupportFragmentManager(), beans.size()));
    }
}
