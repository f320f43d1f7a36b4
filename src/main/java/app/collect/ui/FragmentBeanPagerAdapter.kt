/*
 * Backs a view pager with one CollectTabFragment per entry in fragmentBeans; only the list's size
 * is read.
 */
package app.collect.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obsalia.fanhandata.model.entity.FragmentBean

class FragmentBeanPagerAdapter(val fragmentBeans: List<FragmentBean>, fm: FragmentManager) :
    FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment {
        // Each page is built from its position alone, not from its bean.
        return CollectTabFragment.Factory.newInstance(position)
    }

    override fun getCount(): Int {
        return fragmentBeans.size
    }
}
