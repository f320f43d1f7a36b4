/*
 * Stand-in for an obfuscated name of androidx.lifecycle.MutableLiveData: a(owner, observer) is
 * observe, b(value) is setValue, a() is getValue.
 */
package b.n;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class u<T> extends MutableLiveData<T> {
    public void a(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public void b(T value) {
        setValue(value);
    }

    public T a() {
        return getValue();
    }
}
