/*
 * Stand-in for the payment SDK's pay task (a renamed name), which these machines lack: no payment
 * service is reached and every payment answers unpaid. Like the SDK's task it blocks, so it runs
 * off the UI thread.
 */
package lib.app.module.cash;

import android.app.Activity;

public final class RechargeTask {
    public RechargeTask(Activity activity) {
    }

    /** Whether the payment went through: never, here. */
    public boolean pay() {
        return false;
    }
}
