/*
 * Binds include_mission_top so that an image view and a text view forward clicks to the
 * MissionViewModel together with the current activity. Both listeners are PositionClickListener
 * instances that call back into _internalCallbackOnClick with ids 1 and 2. That handler reads
 * mActivity and mViewModel when the click happens, so variables set later take effect without
 * rewiring. mDirtyFlags uses three bits: 0x1 for the view model, 0x2 for the activity and 0x4 for
 * a full invalidation. executeBindings attaches the listeners only on 0x4, which invalidateAll
 * sets from the constructor.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.BR;
import com.elnenex.sandbox.business.R;

public class IncludeMissionTopBindingImpl extends IncludeMissionTopBinding implements com.elnenex.sandbox.business.binding.callback.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the spacer and the title are id-mapped, to slots 3 and 4. Slot 0 is the root, and
        // slots 1 and 2 are the two clickable views, which are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_mission_top, 3);
        sViewsWithIds.put(R.id.title, 4);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Clicks on this text reach onMissionRuleClick through mCallback4, and clicks on mboundView1
     * reach onBackPressed through mCallback3.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public IncludeMissionTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the two clickable views, the spacer and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IncludeMissionTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, slot 0, which setViewModel registers.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.elnenex.sandbox.business.view.VTitleStatusBarView) bindings[3]
            , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[4]
            );
        this.csMissionTopTitle.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.elnenex.sandbox.business.binding.callback.PositionClickListener(this, 1);
        // Each listener carries the id that _internalCallbackOnClick switches on. Id 1
        // (mCallback3) leads to onBackPressed, and id 2 leads to onMissionRuleClick.
        mCallback4 = new com.elnenex.sandbox.business.binding.callback.PositionClickListener(this, 2);
        // Sets 0x4 so that the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending 0x1 or 0x2 with the single bit that
                // triggers listener wiring.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.activity == variableId) {
            setActivity((androidx.appcompat.app.AppCompatActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable androidx.appcompat.app.AppCompatActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // executeBindings tests only 0x4, so a new activity causes no view update. The click
            // handler picks up mActivity when it runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel ViewModel) {
        // Registers the new object as observed field 0, replacing any earlier one, so its change
        // events reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the view model dirty. Per-property changes
        // return false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int viewId, android.view.View callbackArg_0) {
        switch (viewId) {
            case 1: {
                // activity
                androidx.appcompat.app.AppCompatActivity activity = mActivity;
                // viewModel
                com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                // With a null view model the click does nothing, while a null activity is passed
                // through unchanged.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackPressed(activity);
                }
                break;
            }
            case 2: {
                // activity
                androidx.appcompat.app.AppCompatActivity activity = mActivity;
                // viewModel
                com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onMissionRuleClick(activity);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so changes that arrive during this pass set
        // fresh bits. Example: right after construction the value is 0x4 and both listeners are
        // set, while a later setViewModel leaves 0x1, which sets no listener.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
