/*
 * Stand-in for an obfuscated name of blankj utilcode's ToastUtils: a(format, duration, args)
 * shows a short (0) or long toast.
 */
package d.f.a.a;

import com.blankj.utilcode.util.ToastUtils;

public final class k_2 {
    private k_2() {
    }

    public static void a(String format, int duration, Object[] args) {
        if (duration == 0) {
            ToastUtils.showShort(format, args);
        } else {
            ToastUtils.showLong(format, args);
        }
    }
}
