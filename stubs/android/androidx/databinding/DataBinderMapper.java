// Stand-in for androidx data binding's runtime DataBinderMapper (the runtime is not served here).
package androidx.databinding;

import android.view.View;

/** Maps a layout to the binding class that serves it; the app supplies DataBinderMapperImpl. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    /** The layout id for a root tag such as "layout/item_row_0", or 0. */
    public abstract int getLayoutId(String tag);
}
