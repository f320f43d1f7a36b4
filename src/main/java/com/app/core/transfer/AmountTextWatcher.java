/*
 * Sends the whole text of the points box to the transfer screen after every edit, so the amount,
 * fee and net are worked out again from the full current value.
 */
package com.app.core.transfer;

import android.text.Editable;

import com.obsalia.fanhandata.cash.TransferActivity;

import core.common.app.login.AfterTextChangedWatcher;

/**
 * Recomputes the withdrawal's amount, fee and net as the points are typed.
 */
public final class AmountTextWatcher extends AfterTextChangedWatcher {
    private final TransferActivity activity;

    public AmountTextWatcher(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        TransferActivity.onAmountChanged(activity, s);
    }
}
