/*
 * Stand-in for an obfuscated name of androidx.lifecycle.AndroidViewModel.
 */
package b.n;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class a_2 extends AndroidViewModel {
    public a_2(Application application) {
        super(application);
    }
}
