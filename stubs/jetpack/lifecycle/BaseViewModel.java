/*
 * Stand-in for an obfuscated name of androidx.lifecycle.ViewModel.
 */
package jetpack.lifecycle;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
