/*
 * Binds the transfer screen. Plain setters store the transfer type and the balance and request a
 * rebind. The title and the three money values are observables watched in slots 0 to 3, so a
 * change to any of them re-runs executeBindings, which rewrites every output view from the current
 * fields. The input fields and buttons are public for the screen to read and wire; the output
 * views are private and change only in executeBindings.
 */
package com.app.core.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableLong;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of activity_transfer: the title, channel (0 Alipay, 1 WeChat), balance, and the amount,
 * fee and net of the points typed.
 */
public class ActivityTransferBinding extends AppBinding {
    public final TextView back;
    public final View transfer;
    public final EditText points;
    public final EditText account;
    public final EditText name;
    private final TextView titleView;
    private final TextView channelView;
    private final TextView balanceView;
    private final TextView amountView;
    private final TextView serviceFeeView;
    private final TextView netAmountView;
    private int transferType;
    private String balance;
    private ObservableField<String> title;
    private ObservableFloat amount;
    private ObservableFloat serviceFee;
    private ObservableFloat netAmount;

    public ActivityTransferBinding(View root) {
        // Four observe slots, one each for title, amount, serviceFee and netAmount, in that order.
        super(root, 4);
        back = root.findViewById(R.id.back);
        transfer = root.findViewById(R.id.transfer);
        points = root.findViewById(R.id.points);
        account = root.findViewById(R.id.account);
        name = root.findViewById(R.id.name);
        titleView = root.findViewById(R.id.title);
        channelView = root.findViewById(R.id.channel);
        balanceView = root.findViewById(R.id.balance);
        amountView = root.findViewById(R.id.amount);
        serviceFeeView = root.findViewById(R.id.service_fee);
        netAmountView = root.findViewById(R.id.net_amount);
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
        requestRebind();
    }

    public void setBalance(String balance) {
        this.balance = balance;
        requestRebind();
    }

    public void setTitle(ObservableField<String> title) {
        this.title = title;
        observe(0, title);
    }

    /** The points are what the user types into the points field, so nothing shows them again. */
    public void setPoints(ObservableLong points) {
    }

    public void setAmount(ObservableFloat amount) {
        this.amount = amount;
        observe(1, amount);
    }

    public void setServiceFee(ObservableFloat serviceFee) {
        this.serviceFee = serviceFee;
        observe(2, serviceFee);
    }

    public void setNetAmount(ObservableFloat netAmount) {
        this.netAmount = netAmount;
        observe(3, netAmount);
    }

    @Override
    protected void executeBindings() {
        // A null title clears the view instead of failing.
        titleView.setText(title == null ? null : title.get());
        // Only 1 picks channel_wx; the default 0 and every other value pick channel_zfb.
        channelView.setText(transferType == 1 ? R.string.channel_wx : R.string.channel_zfb);
        balanceView.setText(getRoot().getContext().getString(R.string.transfer_balance, balance));
        // An observable that was never set formats as 0f, so the views show a zero amount before
        // the screen supplies its values.
        amountView.setText(money(R.string.transfer_amount, amount));
        serviceFeeView.setText(money(R.string.transfer_fee, serviceFee));
        netAmountView.setText(money(R.string.transfer_net, netAmount));
    }

    private String money(int format, ObservableFloat value) {
        // The float is read afresh on every rebind; the string resource decides how it is shown.
        return getRoot().getContext().getString(format, value == null ? 0f : value.get());
    }
}
