/*
 * Stand-in for an obfuscated name of io.reactivex.schedulers.Schedulers: b() is io().
 */
package f.a.h;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
