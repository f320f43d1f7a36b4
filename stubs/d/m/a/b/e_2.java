/*
 * Stand-in for an obfuscated name of LoadSir (here the replacement in com/kingja/loadsir):
 * b() is getDefault(), a(target, listener) is register().
 */
package d.m.a.b;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

public final class e_2 {
    private static final e_2 DEFAULT = new e_2();

    private e_2() {
    }

    public static e_2 b() {
        return DEFAULT;
    }

    public d_2 a(Object target, Callback.OnReloadListener listener) {
        return new d_2(LoadSir.getDefault().register(target, listener));
    }
}
