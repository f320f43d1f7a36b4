/*
 * Stand-in for an obfuscated name of androidx.databinding.DataBindingUtil: a() is setContentView.
 */
package b.j;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class g_2 {
    private g_2() {
    }

    public static <T extends ViewDataBinding> T a(Activity activity, int layoutId) {
        return DataBindingUtil.setContentView(activity, layoutId);
    }
}
