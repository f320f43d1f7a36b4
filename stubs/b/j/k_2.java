/*
 * Stand-in for an obfuscated name of androidx.databinding.ObservableField.
 */
package b.j;

import androidx.databinding.ObservableField;

public class k_2<T> extends ObservableField<T> {
    public k_2(T value) {
        super(value);
    }
}
