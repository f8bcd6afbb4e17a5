/*
 * Binds the mission center screen to an activity and a MissionViewModel and forwards both into its
 * four included layouts. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits, clears them, and runs only the
 * view updates whose masks match. It also passes the view model and activity down to the included
 * bindings and then runs their own pending bindings. hasPendingBindings, invalidateAll and
 * setLifecycleOwner reach the parent and all four includes, so they act as one unit.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.elnenex.sandbox.business.BR;

public class ActivityMissionCenterBindingImpl extends ActivityMissionCenterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots in all. Slot 0 is the root, which holds the four includes: the loading
        // and network error layouts and both mission top layouts go into slots 3 to 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"v_loading_layout", "v_network_error_layout", "include_mission_top", "include_mission_top_white"},
            new int[] {3, 4, 5, 6},
            new int[] {com.elnenex.sandbox.business.R.layout.v_loading_layout, com.elnenex.sandbox.business.R.layout.v_network_error_layout,
                com.elnenex.sandbox.business.R.layout.include_mission_top, com.elnenex.sandbox.business.R.layout.include_mission_top_white});
        // Plain views found by id go into slots 7 to 9, after the include slots, and match the
        // indexes cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_mission_top_bg, 7);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_mission_top_bg, 8);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.recyclerView, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.elnenex.sandbox.business.databinding.VLoadingLayoutBinding mboundView01;
    @Nullable
    private final com.elnenex.sandbox.business.databinding.IncludeMissionTopBinding mboundView02;
    /**
     * The listener passed on the previous pass, kept so setOnRefresh receives both the old and the
     * new listener.
     */
    private OnRefreshListener mOldViewModelRefreshListener;

    public ActivityMissionCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 10 entries, indexed as
        // set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMissionCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (com.elnenex.sandbox.business.databinding.IncludeMissionTopWhiteBinding) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding) bindings[4]
            , (com.elnenex.sandbox.business.widget.ScrollMonitorRecyclerView) bindings[9]
            , (com.elnenex.sandbox.business.view.VRefreshHeader) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (android.view.View) bindings[7]
            );
        // Each include is registered as contained so that its pending state and lifecycle owner
        // follow this binding.
        setContainedBinding(this.inclideMissionTopWhite);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.elnenex.sandbox.business.databinding.VLoadingLayoutBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.elnenex.sandbox.business.databinding.IncludeMissionTopBinding) bindings[5];
        setContainedBinding(this.mboundView02);
        setContainedBinding(this.networkError);
        this.refreshHeader.setTag(null);
        this.refreshLayout.setTag(null);
        // Tags the root with this binding so later lookups on the root return it.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x20 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask tested in executeBindings (0x26, 0x24, 0x30, 0x20),
                // so this one bit makes each block run. For example, 0x20 & 0x24 is 0x20, which is
                // not zero.
                mDirtyFlags = 0x20L;
        }
        mboundView01.invalidateAll();
        networkError.invalidateAll();
        mboundView02.invalidateAll();
        inclideMissionTopWhite.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then each include in turn, and the
            // method returns true at the first one that is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (networkError.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (inclideMissionTopWhite.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than activity or viewModel, so the caller knows the
        // variable was not taken.
        boolean variableSet = true;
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
            // Bit 0x10 matches only the 0x30 mask, so a new activity just reaches the two mission
            // top includes without reading the view model again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel ViewModel) {
        // Observes the view model as local field 2, so a BR._all change from it reaches
        // onChangeViewModel and sets bit 0x4 again.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 matches the 0x26 and 0x24 masks. Both the error visibility and the view model,
            // listener and include updates are redone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        networkError.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        inclideMissionTopWhite.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is tied to one observed object: 0 is networkError, 1 is the
        // isNetError LiveData, 2 is the view model and 3 is inclideMissionTopWhite. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeNetworkError((com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsNetError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel) object, fieldId);
            case 3 :
                return onChangeInclideMissionTopWhite((com.elnenex.sandbox.business.databinding.IncludeMissionTopWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNetworkError(com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding NetworkError, int fieldId) {
        // Only a BR._all notification counts. Bit 0x1 matches none of the masks tested in
        // executeBindings, so it only marks the binding pending.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNetError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsNetError, int fieldId) {
        // Any change to the observed LiveData sets 0x2, which matches 0x26 and so recomputes only
        // the error layout visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInclideMissionTopWhite(com.elnenex.sandbox.business.databinding.IncludeMissionTopWhiteBinding InclideMissionTopWhite, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock. A change that arrives while views
            // are being updated sets fresh bits and is handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.appcompat.app.AppCompatActivity activity = mActivity;
        com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel viewModel = mViewModel;
        int viewModelIsNetErrorViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsNetError = null;
        java.lang.Boolean viewModelIsNetErrorGetValue = null;
        OnRefreshListener viewModelRefreshListener = null;
        boolean viewModelIsNetErrorGetValueViewDataBindingSafeUnboxViewModelIsNetErrorGetValue = false;

        if ((dirtyFlags & 0x26L) != 0) {



                // With a null view model, the LiveData and its value stay null. safeUnbox(null)
                // then yields false, so the error layout is set to GONE.
                if (viewModel != null) {
                    // read viewModel.isNetError()
                    viewModelIsNetError = viewModel.isNetError();
                }
                // Switches observation of local field 1 to the current LiveData, or to none when
                // it is null, so later value changes set bit 0x2.
                updateLiveDataRegistration(1, viewModelIsNetError);


                if (viewModelIsNetError != null) {
                    // read viewModel.isNetError().getValue()
                    viewModelIsNetErrorGetValue = viewModelIsNetError.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNetError().getValue())
                viewModelIsNetErrorGetValueViewDataBindingSafeUnboxViewModelIsNetErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNetErrorGetValue);
            if((dirtyFlags & 0x26L) != 0) {
                if(viewModelIsNetErrorGetValueViewDataBindingSafeUnboxViewModelIsNetErrorGetValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNetError().getValue()) ? View.VISIBLE : View.GONE
                viewModelIsNetErrorViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsNetErrorGetValue)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // The listener is read only when the view model itself changed or on a full pass, not
            // when only isNetError changed.
            if ((dirtyFlags & 0x24L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshListener()
                        viewModelRefreshListener = viewModel.refreshListener();
                    }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.inclideMissionTopWhite.setViewModel(viewModel);
            this.mboundView01.setViewModel(viewModel);
            this.mboundView02.setViewModel(viewModel);
            // The old listener is passed along with the new one, and it is replaced only
            // afterwards, further down.
            com.elnenex.sandbox.business.util.BindingAdapters.setOnRefresh(this.refreshLayout, mOldViewModelRefreshListener, viewModelRefreshListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.inclideMissionTopWhite.setActivity(activity);
            this.mboundView02.setActivity(activity);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            this.networkError.getRoot().setVisibility(viewModelIsNetErrorViewVISIBLEViewGONE);
        }
        // Only invalidateAll sets 0x20, so the loading drawable is set on the first pass and on
        // each full invalidation.
        if ((dirtyFlags & 0x20L) != 0) {

            this.refreshHeader.setLoadingDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.refreshHeader.getContext(), com.elnenex.sandbox.business.R.drawable.v_process_white_bar_loading_anim));
        }
        if ((dirtyFlags & 0x24L) != 0) {
            mOldViewModelRefreshListener = viewModelRefreshListener;
        }
        // Runs after the view model and activity have been pushed into the includes, so their own
        // passes see the new values.
        executeBindingsOn(mboundView01);
        executeBindingsOn(networkError);
        executeBindingsOn(mboundView02);
        executeBindingsOn(inclideMissionTopWhite);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): networkError
        flag 1 (0x2L): viewModel.isNetError
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): inclideMissionTopWhite
        flag 4 (0x10L): activity
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNetError().getValue())? View.VISIBLE: View.GONE
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isNetError().getValue())? View.VISIBLE: View.GONE
    flag mapping end*/
}
