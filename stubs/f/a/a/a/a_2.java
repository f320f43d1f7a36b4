/*
 * Stand-in for an obfuscated name of RxAndroid's RxAndroidPlugins: a(scheduler) is
 * onMainThreadScheduler.
 */
package f.a.a.a;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

public final class a_2 {
    private a_2() {
    }

    public static Scheduler a(Scheduler scheduler) {
        return RxAndroidPlugins.onMainThreadScheduler(scheduler);
    }
}
