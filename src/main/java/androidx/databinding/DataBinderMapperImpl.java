/*
 * Maps an inflated layout root to its binding object, and a layout tag back to its layout id.
 * getDataBinder first checks that the root's tag names the same layout, then picks the binding
 * class for the id from one if-chain. getLayoutId reverses the tag format and looks the name up
 * among R.layout's public fields by reflection. Both methods depend on the tag shape layout/<entry
 * name>_0, so a layout added here needs that tag on its root and a branch of its own.
 */
package androidx.databinding;

import android.view.View;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.databinding.ActivityAreaSelectorBindingImpl;
import com.elnenex.sandbox.business.databinding.ActivityExchangeCenterBindingImpl;
import com.elnenex.sandbox.business.databinding.ActivityExchangeDetailBindingImpl;
import com.elnenex.sandbox.business.databinding.ActivityExchangeRecordBindingImpl;
import com.elnenex.sandbox.business.databinding.ActivityExchangeResultBindingImpl;
import com.elnenex.sandbox.business.databinding.ActivityOrderConfirmBindingImpl;
import com.elnenex.sandbox.business.databinding.ActivityUpdateAddressBindingImpl;
import com.elnenex.sandbox.business.databinding.ItemExchangeCenterBindingImpl;
import com.elnenex.sandbox.business.databinding.ItemExchangeCenterHeaderBindingImpl;
import com.elnenex.sandbox.business.databinding.ItemExchangeRecordBindingImpl;
import com.elnenex.sandbox.business.databinding.ActivityMissionCenterBindingImpl;
import com.elnenex.sandbox.business.databinding.DialogTipActivityBindingImpl;
import com.elnenex.sandbox.business.databinding.IncludeMissionTopBindingImpl;
import com.elnenex.sandbox.business.databinding.IncludeMissionTopWhiteBindingImpl;
import com.elnenex.sandbox.business.databinding.ItemMissionDailyBindingImpl;
import com.elnenex.sandbox.business.databinding.ItemMissionGroupBinding;
import com.elnenex.sandbox.business.databinding.ItemMissionHeaderBinding;
import com.elnenex.sandbox.business.databinding.LayoutRecyclerviewBinding;
import com.elnenex.sandbox.business.databinding.VLoadingLayoutBinding;
import com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding;

/**
 * The app's layout-to-binding table, which DataBindingUtil asks (the data-binding compiler generates
 * this class in a build that has it). A layout's root carries the tag "layout/name_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag must equal the string built from the id's entry name: for
        // R.layout.activity_order_confirm it is layout/activity_order_confirm_0. A null or
        // different tag throws before any binding is built, and getResourceEntryName throws
        // Resources.NotFoundException for an id the resources do not hold.
        Object tag = view.getTag();
        if (!("layout/" + view.getResources().getResourceEntryName(layoutId) + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Each branch compares the id with one R.layout constant and builds that layout's binding
        // from the component and the root.
        if (layoutId == R.layout.activity_mission_center) {
            return new ActivityMissionCenterBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_area_selector) {
            return new ActivityAreaSelectorBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_exchange_center) {
            return new ActivityExchangeCenterBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_exchange_detail) {
            return new ActivityExchangeDetailBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_exchange_record) {
            return new ActivityExchangeRecordBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_exchange_result) {
            return new ActivityExchangeResultBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_order_confirm) {
            return new ActivityOrderConfirmBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_update_address) {
            return new ActivityUpdateAddressBindingImpl(component, view);
        } else if (layoutId == R.layout.item_exchange_center) {
            return new ItemExchangeCenterBindingImpl(component, view);
        } else if (layoutId == R.layout.item_exchange_center_header) {
            return new ItemExchangeCenterHeaderBindingImpl(component, view);
        } else if (layoutId == R.layout.item_exchange_record) {
            return new ItemExchangeRecordBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_tip_activity) {
            return new DialogTipActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.include_mission_top) {
            return new IncludeMissionTopBindingImpl(component, view);
        } else if (layoutId == R.layout.include_mission_top_white) {
            return new IncludeMissionTopWhiteBindingImpl(component, view);
        } else if (layoutId == R.layout.item_mission_daily) {
            return new ItemMissionDailyBindingImpl(component, view);
        } else if (layoutId == R.layout.item_mission_group) {
            // This and the four branches after it build the binding classes themselves rather than
            // Impl subclasses.
            return new ItemMissionGroupBinding(component, view);
        } else if (layoutId == R.layout.item_mission_header) {
            return new ItemMissionHeaderBinding(component, view);
        } else if (layoutId == R.layout.layout_recyclerview) {
            return new LayoutRecyclerviewBinding(component, view);
        } else if (layoutId == R.layout.v_loading_layout) {
            return new VLoadingLayoutBinding(component, view);
        } else if (layoutId == R.layout.v_network_error_layout) {
            return new VNetworkErrorLayoutBinding(component, view);
        }
        // A layout that passes the tag check but has no branch here gets null instead of an
        // exception.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Anything not shaped layout/<name>_0, null included, gives 0, which is never a valid
        // resource id.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Cuts off the prefix and the two-character suffix, so layout/item_exchange_record_0
        // leaves item_exchange_record. The prefix ends in a slash, so it and _0 cannot overlap and
        // the substring range is never negative.
        String name = tag.substring("layout/".length(), tag.length() - 2);
        // getFields lists R.layout's public fields, and their static values are read with a null
        // receiver. A name with no field, or a field that cannot be read, returns 0.
        for (java.lang.reflect.Field field : R.layout.class.getFields()) {
            if (field.getName().equals(name)) {
                try {
                    return field.getInt(null);
                } catch (IllegalAccessException e) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
