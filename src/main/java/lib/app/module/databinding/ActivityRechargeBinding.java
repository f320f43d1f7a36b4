/*
 * Looks up the recharge screen's views and binds one variable, transferType, to the channel label.
 * setTransferType stores the value and calls requestRebind, after which the binding framework runs
 * executeBindings to set the label.
 */
package lib.app.module.databinding;

import android.view.View;
import android.widget.TextView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of activity_recharge: the channel follows transferType (0 Alipay, 1 WeChat).
 */
public class ActivityRechargeBinding extends AppBinding {
    public final TextView back;
    public final View recharge;
    private final TextView channel;
    private int transferType;

    public ActivityRechargeBinding(View root) {
        super(root, 0);
        back = root.findViewById(R.id.back);
        recharge = root.findViewById(R.id.recharge);
        channel = root.findViewById(R.id.channel);
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Only 1 selects channel_wx; 0 and every other value show channel_zfb.
        channel.setText(transferType == 1 ? R.string.channel_wx : R.string.channel_zfb);
    }
}
