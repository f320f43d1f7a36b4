/*
 * Reacts to each loaded balance by storing it on CashActivity through setBalance and then starting
 * the count-up through startBalanceAnimation.
 */
package lib.app.module.cash;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.cash.CashActivity;
import com.obsalia.fanhandata.model.entity.GetBalanceResponse;

/**
 * Keeps a loaded balance for the withdrawal screen and counts it up on screen.
 */
public final class BalanceObserver implements Observer<GetBalanceResponse.Balance> {
    private final CashActivity activity;

    public BalanceObserver(CashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(GetBalanceResponse.Balance data) {
        float balance = (float) data.getBalance();
        // The balance is stored first, so the kept value is already the final one while the text
        // is still counting up.
        CashActivity.setBalance(activity, balance);
        CashActivity.startBalanceAnimation(activity, balance);
    }
}
