/*
 * Looks up the cash screen's views once from the inflated root, so CashActivity can use them as
 * fields. They are the back control, the balance text that BalanceAnimatorListener writes, and the
 * zfb and wx cash and recharge entries. executeBindings is empty because no layout variables are
 * bound.
 */
package lib.app.module.databinding;

import android.view.View;
import android.widget.TextView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of activity_cash.
 */
public class ActivityCashBinding extends AppBinding {
    public final TextView back;
    public final TextView balance;
    public final View zfbCash;
    public final View wxCash;
    public final View zfbRecharge;
    public final View wxRecharge;

    public ActivityCashBinding(View root) {
        super(root, 0);
        back = root.findViewById(R.id.back);
        balance = root.findViewById(R.id.balance);
        zfbCash = root.findViewById(R.id.zfb_cash);
        wxCash = root.findViewById(R.id.wx_cash);
        zfbRecharge = root.findViewById(R.id.zfb_recharge);
        wxRecharge = root.findViewById(R.id.wx_recharge);
    }

    @Override
    protected void executeBindings() {
    }
}
