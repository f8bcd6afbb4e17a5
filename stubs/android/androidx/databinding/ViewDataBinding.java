// Stand-in for androidx data binding's runtime ViewDataBinding (the runtime is not served here).
// It does the real work that the app's binding classes rely on: finding views by tag and id,
// binding includes, observing Observables and LiveData, and rebinding on change.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    /**
     * Bindings are kept in this weak map keyed by view instead of in a view tag as in the library,
     * so getBinding finds only views passed to setRootTag.
     */
    private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private final Registration[] mLocalFieldObservers;
    /**
     * The bindings run at once even when the root is not attached to a window; the library waits
     * until the root is attached.
     */
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };
    private boolean mPendingRebind;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private final LifecycleEventObserver mStartObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new Registration[localFieldCount];
    }

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        synchronized (BINDINGS) {
            BINDINGS.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        synchronized (BINDINGS) {
            return BINDINGS.get(view);
        }
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData is observed with this owner, and rebinding waits until it is started. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mStartObserver);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(mStartObserver);
        }
        for (Registration registration : mLocalFieldObservers) {
            if (registration instanceof LiveDataRegistration) {
                ((LiveDataRegistration) registration).observe();
            }
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    public void executePendingBindings() {
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    /**
     * There is no guard against re-entry from inside executeBindings; the library schedules a
     * rebind in that case instead.
     */
    private void executeBindingsInternal() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules executePendingBindings on the main thread, once, when the owner is started. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null
                && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This is always a Handler post on the main looper; the library posts a Choreographer
        // frame callback on API 16 and up.
        MAIN.post(mRebindRunnable);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, observable == null ? null
                : new ObservableRegistration(localFieldId, observable));
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        return updateRegistration(localFieldId, liveData, liveData == null ? null
                : new LiveDataRegistration(localFieldId, liveData));
    }

    private boolean updateRegistration(int localFieldId, Object target, Registration registration) {
        Registration old = mLocalFieldObservers[localFieldId];
        // Clearing a slot that is already empty (null target, no old registration) returns true
        // here; the library returns false.
        if (old != null && old.target == target) {
            return false;
        }
        if (old != null) {
            old.unregister();
        }
        mLocalFieldObservers[localFieldId] = registration;
        if (registration != null) {
            registration.register();
        }
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static long safeUnbox(Long boxed) {
        return boxed == null ? 0L : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
                                                                 ViewGroup parent, boolean attachToParent,
                                                                 Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Fills the slots: the root by its tag "layout/name_0", tagged views by "binding_N", includes by
     * their root tag (direct children of the slot that holds them, in the listed order), the rest
     * by id.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int indexInIncludes = -1;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
            indexInIncludes = includes == null ? -1 : index;
        }
        if (!isBound && view.getId() > 0 && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int minInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            boolean isInclude = false;
            if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.startsWith("layout/") && childTag.endsWith("_0")) {
                    String name = childTag.substring("layout/".length(), childTag.length() - 2);
                    String[] layouts = includes.layouts[indexInIncludes];
                    for (int k = minInclude; layouts != null && k < layouts.length; k++) {
                        if (layouts[k].equals(name)) {
                            isInclude = true;
                            minInclude = k + 1;
                            bindings[includes.indexes[indexInIncludes][k]] = DataBindingUtil.bind(
                                    bindingComponent, child, includes.layoutIds[indexInIncludes][k]);
                            break;
                        }
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The included layouts of each slot: their names, their binding slots and their layout ids. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private abstract static class Registration {
        final int localFieldId;
        final Object target;

        Registration(int localFieldId, Object target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        abstract void register();

        abstract void unregister();
    }

    private class ObservableRegistration extends Registration {
        /**
         * The callback holds this binding strongly, so an observed object keeps the binding
         * reachable until it is unregistered; the library's listeners hold the binding only
         * weakly.
         */
        private final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                handleFieldChange(localFieldId, sender, propertyId);
            }
        };

        ObservableRegistration(int localFieldId, Observable target) {
            super(localFieldId, target);
        }

        @Override
        void register() {
            ((Observable) target).addOnPropertyChangedCallback(callback);
        }

        @Override
        void unregister() {
            ((Observable) target).removeOnPropertyChangedCallback(callback);
        }
    }

    /** A LiveData change reaches onFieldChange with field id 0, which is BR._all. */
    private class LiveDataRegistration extends Registration implements Observer<Object> {
        private LifecycleOwner observedWith;

        LiveDataRegistration(int localFieldId, LiveData<?> target) {
            super(localFieldId, target);
        }

        @SuppressWarnings("unchecked")
        void observe() {
            LiveData<Object> liveData = (LiveData<Object>) target;
            if (observedWith != null) {
                liveData.removeObserver(this);
            }
            observedWith = mLifecycleOwner;
            if (observedWith != null) {
                liveData.observe(observedWith, this);
            }
        }

        @Override
        void register() {
            observe();
        }

        @Override
        void unregister() {
            ((LiveData<?>) target).removeObserver(this);
            observedWith = null;
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(localFieldId, target, 0);
        }
    }
}
