/*
 * Shows a recharge screen for the transfer type passed in the intent, defaulting to 0, and exposes
 * that type to the layout through data binding. Tapping recharge does work only for type 0, where
 * a RechargeTask bound to this activity runs on a new background thread.
 */
package com.obsalia.fanhandata.cash;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.obsalia.fanhandata.R;

import lib.app.module.cash.RechargeRunnable;
import lib.app.module.cash.RechargeTask;
import lib.app.module.cash.RechargeViewModel;
import lib.app.module.databinding.ActivityRechargeBinding;

import com.obsalia.fanhandata.util.StatusBarHelper;

public final class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    public ActivityRechargeBinding binding;
    public int transferType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.recharge:
                if (transferType == 0) {

                    RechargeTask mTask = new RechargeTask(this);
                    RechargeRunnable mRunnable = new RechargeRunnable(mTask);

                    // The task runs off the main thread, so any view change it makes has to be
                    // posted back to the UI thread; each tap starts a fresh thread.
                    new Thread(mRunnable).start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_recharge);
        StatusBarHelper.setStatusBarColor(this, this.getResources().getColor(R.color.cash_actvity_toolbar));

        if (getIntent() != null) {
            transferType = getIntent().getIntExtra("TransferType", 0);
        }

        binding.setTransferType(transferType);
        binding.back.setOnClickListener(this);
        binding.recharge.setOnClickListener(this);
        // Fetching the view model creates it on the first call and keeps it across configuration
        // changes for this activity.
        ViewModelProviders.of(this).get(RechargeViewModel.class);
    }
}
