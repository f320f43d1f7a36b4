/*
 * Stand-in for an obfuscated name of androidx.lifecycle.ViewModelProviders and the provider it
 * gives: a(activity) is of(activity), a(Class) is get(Class).
 */
package b.n;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class G extends ViewModelProvider {
    private G(FragmentActivity activity) {
        super(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()));
    }

    public static G a(FragmentActivity activity) {
        return new G(activity);
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
