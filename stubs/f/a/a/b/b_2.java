/*
 * Stand-in for an obfuscated name of RxAndroid's AndroidSchedulers: a is the main thread's
 * scheduler.
 */
package f.a.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class b_2 {
    public static final Scheduler a = AndroidSchedulers.mainThread();

    private b_2() {
    }
}
