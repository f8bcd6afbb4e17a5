package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The common part of the hand-written bindings: one dirty flag for the whole layout, which
 * bindViews() rebinds. Layouts without variables leave bindViews() and setVariable() as they are.
 */
abstract class SimpleViewBinding extends ViewDataBinding {
    private boolean mDirty = true;

    SimpleViewBinding(@Nullable DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        markDirty();
        requestRebind();
    }

    void markDirty() {
        synchronized (this) {
            mDirty = true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        bindViews();
    }

    void bindViews() {
    }
}
