/*
 * Exposes the reload text view of the network error block so a caller can attach a click listener.
 * The layout binds no data, so the inherited bindViews has nothing to do. mapBindings finds the
 * view by its id in slot 1; slot 0 is the root.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnenex.sandbox.business.R;

/**
 * Views of R.layout.v_network_error_layout: the "network error, tap to reload" block. It has no
 * variables.
 */
public class VNetworkErrorLayoutBinding extends SimpleViewBinding {
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.reload_tv, 1);
    }

    @NonNull
    public final TextView reloadTv;

    public VNetworkErrorLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private VNetworkErrorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.reloadTv = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // No invalidateAll here: the inherited dirty flag already starts true, and there is
        // nothing to bind.
        setRootTag(root);
    }
}
