/*
 * Stand-in for an obfuscated name of androidx.databinding.ObservableBoolean, whose value the
 * callers read and write as the field a and announce with notifyChange().
 */
package b.j;

import androidx.databinding.BaseObservable;

public class j_2 extends BaseObservable {
    public boolean a;

    public j_2(boolean value) {
        a = value;
    }
}
