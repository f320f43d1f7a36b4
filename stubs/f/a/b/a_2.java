/*
 * Stand-in for an obfuscated name of io.reactivex.disposables.CompositeDisposable (final, so
 * wrapped): b() is dispose().
 */
package f.a.b;

import io.reactivex.disposables.CompositeDisposable;

public class a_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void b() {
        disposables.dispose();
    }
}
