package lib.app.module.cash;

import androidx.lifecycle.ViewModel;

/**
 * The recharge screen's view model; the screen keeps no state in it.
 */
public class RechargeViewModel extends ViewModel {
}
