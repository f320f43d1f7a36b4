/*
 * Shows the account balance and routes the user to withdraw or recharge screens for two transfer
 * types, 1 for the wx buttons and 0 for the zfb buttons. The view model supplies the balance and a
 * transfer event, each observed by a helper class. Static helpers that take the activity let such
 * classes read or set its fields and call its methods. A transfer screen is opened for a result
 * carrying the type and the current balance, and a successful return reloads the balance through
 * the view model.
 */
package com.obsalia.fanhandata.cash;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;

import lib.app.module.cash.BalanceAnimatorListener;
import lib.app.module.cash.BalanceObserver;
import lib.app.module.cash.CashViewModel;
import lib.app.module.cash.TransferObserver;
import lib.app.module.databinding.ActivityCashBinding;

import com.obsalia.fanhandata.util.StatusBarHelper;

public final class CashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent with startActivityForResult and compared in onActivityResult; as an int field it holds
     * 0 unless assigned.
     */
    public int requestCode;
    public ActivityCashBinding binding;
    public CashViewModel viewModel;
    public int transferType;
    public float balance;

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // The wx withdraw button opens the transfer screen directly with type 1, while zfb
            // withdraw records type 0 and only asks the view model for a transfer.
            case R.id.wx_cash:
                openTransfer(1);
                break;
            case R.id.wx_recharge:
                intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("TransferType", 1);
                startActivity(intent);
                break;
            case R.id.zfb_cash:
                transferType = 0;
                viewModel.requestTransfer();
                break;
            case R.id.zfb_recharge:
                intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("TransferType", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public static final ActivityCashBinding getBinding(CashActivity activity) {
        return activity.binding;
    }

    public static final void setBalance(CashActivity activity, float balance) {
        activity.balance = balance;
    }

    public static final void startTransfer(CashActivity activity, int transferType) {
        activity.openTransfer(transferType);
    }

    public static final float getBalance(CashActivity activity) {
        return activity.balance;
    }

    public static final void startBalanceAnimation(CashActivity activity, float balance) {
        activity.animateBalance(balance);
    }

    public static final int getTransferType(CashActivity activity) {
        return activity.transferType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cash);
        StatusBarHelper.setStatusBarColor(this, this.getResources().getColor(R.color.cash_actvity_toolbar));

        binding.back.setOnClickListener(this);
        binding.zfbCash.setOnClickListener(this);
        binding.wxCash.setOnClickListener(this);
        binding.zfbRecharge.setOnClickListener(this);
        binding.wxRecharge.setOnClickListener(this);
        viewModel = ViewModelProviders.of(this).get(CashViewModel.class);
        viewModel.getBalanceData().observe(this, new BalanceObserver(this));
        viewModel.getTransferEvent().observe(this, new TransferObserver(this));
    }


    public final void animateBalance(float balance) {
        // The value runs from 0 to the target over 900 ms and each frame is passed to the
        // listener; for a balance of 120.5, the shown figure climbs from 0.0 to 120.5 in 0.9
        // seconds.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, balance);
        valueAnimator.setDuration(900L);
        valueAnimator.addUpdateListener(new BalanceAnimatorListener(this));
        valueAnimator.start();
    }


    public final void openTransfer(int transferType) {
        Intent intent = new Intent(this, TransferActivity.class);

        intent.putExtra("TransferType", transferType);
        // Sends the balance field as last stored, which is 0.0 until setBalance has been called.
        intent.putExtra("Balance", balance);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is only reloaded after a successful result for this screen's own request
        // code.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            viewModel.refreshBalance();
        }

    }
}
