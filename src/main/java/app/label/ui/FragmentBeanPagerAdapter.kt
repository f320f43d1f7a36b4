/*
 * Builds one CollectPageFragment per entry of fragmentBeans, passing its index so the page can
 * compare it with the shared page index. The count is the list size, and with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page is resumed.
 */
package app.label.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obsalia.fanhandata.model.entity.FragmentBean

class FragmentBeanPagerAdapter(private val fragmentBeans: List<FragmentBean>,
                               fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment =
            CollectPageFragment(position, fragmentBeans[position])

    override fun getCount(): Int =
            fragmentBeans.size
}
