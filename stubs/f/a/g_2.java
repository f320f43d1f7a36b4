/*
 * Stand-in for an obfuscated name of RxJava's Observable (wrapped): a(source) is create,
 * b(scheduler) subscribeOn, a(scheduler) observeOn, a(observer) subscribe.
 */
package f.a;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

public final class g_2<T> {
    private final Observable<T> observable;

    private g_2(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> g_2<T> a(ObservableOnSubscribe<T> source) {
        return new g_2<>(Observable.create(source));
    }

    public g_2<T> b(Scheduler scheduler) {
        return new g_2<>(observable.subscribeOn(scheduler));
    }

    public g_2<T> a(Scheduler scheduler) {
        return new g_2<>(observable.observeOn(scheduler));
    }

    public void a(Observer<? super T> observer) {
        observable.subscribe(observer);
    }
}
