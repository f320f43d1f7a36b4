package lib.app.module.cash;

import jetpack.lifecycle.BaseViewModel;

/**
 * The recharge screen's view model; the screen keeps no state in it.
 */
public class RechargeViewModel extends BaseViewModel {
}
