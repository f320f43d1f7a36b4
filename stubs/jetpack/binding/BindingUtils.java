/*
 * Stand-in for an obfuscated name of androidx.databinding.DataBindingUtil.
 */
package jetpack.binding;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class BindingUtils {
    private BindingUtils() {
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return DataBindingUtil.setContentView(activity, layoutId);
    }
}
