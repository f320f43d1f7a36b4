package com.app.core.transfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.obsalia.fanhandata.cash.TransferActivity;

/**
 * Recomputes the withdrawal's amount, fee and net as the points are typed.
 */
public final class AmountTextWatcher implements TextWatcher {
    private final TransferActivity activity;

    public AmountTextWatcher(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TransferActivity.onAmountChanged(activity, s);
    }
}
