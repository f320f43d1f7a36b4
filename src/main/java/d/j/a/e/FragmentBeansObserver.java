/*
 * For each new list of page beans, it sets the view model's total to the list's size and gives the
 * pager a new adapter built for that many pages. Only the count is passed on; the beans themselves
 * never reach the adapter, and the adapter is replaced on every change.
 */
package d.j.a.e;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.collect.CollectPagerAdapter;
import com.obsalia.fanhandata.collect.CollectionActivity;
import com.obsalia.fanhandata.model.bean.collection.CollectionFragmentBean;

import java.util.List;

/**
 * Puts the pages of the run into the pager and counts them, so that submit waits for all.
 */
public final class FragmentBeansObserver implements Observer<List<CollectionFragmentBean>> {
    private final CollectionActivity activity;

    public FragmentBeansObserver(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<CollectionFragmentBean> beans) {
        CollectionActivity.accessViewModel(activity).setTotalCount(beans.size());
        CollectionActivity.accessViewPager(activity).setAdapter(
                new CollectPagerAdapter(activity.getSupportFragmentManager(), beans.size()));
    }
}
