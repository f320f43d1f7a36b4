/*
 * Stand-in for an obfuscated name of androidx.databinding.ObservableInt, whose value the callers
 * read and write as the field a and announce with notifyChange().
 */
package b.j;

import androidx.databinding.BaseObservable;

public class o_2 extends BaseObservable {
    public int a;

    public o_2(int value) {
        a = value;
    }
}
