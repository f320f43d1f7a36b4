/*
 * Hand-written base for the layout bindings. Each subclass finds its views, stores the observables
 * it is given and writes them to views in executeBindings.
 */
package com.obsalia.fanhandata.databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

/**
 * What the data-binding compiler would generate for each layout, shared: a binding watches the
 * observables handed to it and runs executeBindings() again on the next frame when one changes.
 */
public abstract class AppBinding extends ViewDataBinding {
    protected AppBinding(View root, int observableCount) {
        super(DataBindingUtil.getDefaultComponent(), root, observableCount);
        // Tags the root with this binding so that DataBindingUtil can find it again from the view.
        setRootTag(root);
    }

    protected void observe(int localFieldId, Observable observable) {
        updateRegistration(localFieldId, observable);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change in any registered observable counts, whatever its field id, so every change
        // schedules a rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /** Applying the current values again is cheap, so a binding always has them pending. */
    @Override
    public boolean hasPendingBindings() {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
