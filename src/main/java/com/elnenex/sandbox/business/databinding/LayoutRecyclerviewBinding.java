/*
 * Wraps a layout whose root is itself the RecyclerView, so the root is cast directly and exposed
 * without a mapBindings pass. The layout has no variables, so the inherited bindViews does
 * nothing.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * R.layout.layout_recyclerview: a single RecyclerView as the root. It has no variables.
 */
public class LayoutRecyclerviewBinding extends SimpleViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public LayoutRecyclerviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        recyclerView = (RecyclerView) root;
        recyclerView.setTag(null);
        setRootTag(root);
    }
}
