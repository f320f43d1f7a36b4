/*
 * Stand-in for an obfuscated name of io.reactivex.disposables.CompositeDisposable (final, so
 * wrapped): b() is dispose(); add() keeps a subscription to dispose with the rest.
 */
package f.a.b;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void b() {
        disposables.dispose();
    }
}
