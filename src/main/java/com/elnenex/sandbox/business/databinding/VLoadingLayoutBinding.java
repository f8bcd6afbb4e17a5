package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.elnenex.sandbox.business.BindingVariableIds;
import com.elnenex.sandbox.business.base.mvvm.BaseViewModel;

/**
 * R.layout.v_loading_layout: a spinner shown while viewModel.isLoading() is true.
 */
public class VLoadingLayoutBinding extends ViewDataBinding {
    @NonNull
    private final View mboundView0;
    @Nullable
    private BaseViewModel mViewModel;
    private boolean mDirty = true;

    public VLoadingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        mboundView0 = root;
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(@Nullable BaseViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BindingVariableIds.viewModel == variableId) {
            setViewModel((BaseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == BindingVariableIds.viewModelChange) {
            synchronized (this) {
                mDirty = true;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        LiveData<Boolean> loading = mViewModel == null ? null : mViewModel.isLoading();
        updateLiveDataRegistration(0, loading);
        boolean visible = loading != null && safeUnbox(loading.getValue());
        mboundView0.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
