/*
 * Wraps a RechargeTask so an executor can run it, then toasts the paid or unpaid text according to
 * what pay() returns.
 */
package lib.app.module.cash;

import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;

/**
 * Runs a payment off the UI thread and tells the user how it ended.
 */
public final class RechargeRunnable implements Runnable {
    private final RechargeTask task;

    public RechargeRunnable(RechargeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtils.showShort(task.pay() ? R.string.recharge_paid : R.string.recharge_unpaid);
    }
}
