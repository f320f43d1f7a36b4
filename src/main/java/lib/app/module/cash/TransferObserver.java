/*
 * Reacts to transferEvent turning true by resetting it to false and then opening the withdrawal
 * screen with the activity's recorded transfer type. Because of the reset the event acts only
 * once, so an observer that subscribes again later does not reopen the screen.
 */
package lib.app.module.cash;

import androidx.lifecycle.Observer;

import com.obsalia.fanhandata.cash.CashActivity;

/**
 * Opens the withdrawal screen, once, for the channel the wallet recorded.
 */
public final class TransferObserver implements Observer<Boolean> {
    private final CashActivity activity;

    public TransferObserver(CashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean requested) {
        if (requested) {
            activity.viewModel.getTransferEvent().setValue(false);
            CashActivity.startTransfer(activity, CashActivity.getTransferType(activity));
        }
    }
}
