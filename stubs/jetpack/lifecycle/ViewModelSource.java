/*
 * Stand-in for an obfuscated name of androidx.lifecycle.ViewModelProviders and the provider it
 * gives: of(activity), then get(Class).
 */
package jetpack.lifecycle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelSource extends ViewModelProvider {
    private ViewModelSource(FragmentActivity activity) {
        super(activity);
    }

    public static ViewModelSource of(FragmentActivity activity) {
        return new ViewModelSource(activity);
    }
}
