/*
 * Stand-in for an obfuscated name of androidx.fragment.app.FragmentPagerAdapter.
 */
package b.k.a;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class z extends FragmentPagerAdapter {
    protected z(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
