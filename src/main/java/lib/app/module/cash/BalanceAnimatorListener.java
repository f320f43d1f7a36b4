/*
 * Writes each frame of the balance animation into the cash screen's balance text with two
 * decimals, e.g. 12.5 shows as "12.50".
 */
package lib.app.module.cash;

import android.animation.ValueAnimator;

import com.obsalia.fanhandata.cash.CashActivity;

import java.util.Locale;

/**
 * Shows each step of the balance's count-up.
 */
public final class BalanceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final CashActivity activity;

    public BalanceAnimatorListener(CashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as a float animator gives; the default locale
        // decides the decimal mark.
        CashActivity.getBinding(activity).balance.setText(
                String.format(Locale.getDefault(), "%.2f", (Float) animation.getAnimatedValue()));
    }
}
