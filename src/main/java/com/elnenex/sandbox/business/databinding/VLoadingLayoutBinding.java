/*
 * Shows the root view while the view model's loading LiveData holds true, and hides it otherwise
 * or when there is no view model. The LiveData is registered in local field slot 0. A change in
 * its value reaches onFieldChange, which marks the layout dirty, and a new bindViews pass follows.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.elnenex.sandbox.business.BR;
import com.elnenex.sandbox.business.base.mvvm.BaseViewModel;

/**
 * R.layout.v_loading_layout: a spinner shown while viewModel.isLoading() is true.
 */
public class VLoadingLayoutBinding extends SimpleViewBinding {
    @Nullable
    private BaseViewModel mViewModel;

    public VLoadingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field: the slot through which the loading LiveData is observed.
        super(bindingComponent, root, 1);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable BaseViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BaseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData change arrives with field id BR._all; returning true after markDirty lets the
        // framework schedule the rebind.
        if (fieldId == BR._all) {
            markDirty();
            return true;
        }
        return false;
    }

    @Override
    void bindViews() {
        LiveData<Boolean> loading = mViewModel == null ? null : mViewModel.isLoading();
        // Registering again on each pass swaps in a new view model's LiveData; a null LiveData
        // stops observation in slot 0.
        updateLiveDataRegistration(0, loading);
        // safeUnbox turns a null value into false, so a LiveData with no value yet keeps the
        // spinner gone.
        boolean visible = loading != null && safeUnbox(loading.getValue());
        getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
