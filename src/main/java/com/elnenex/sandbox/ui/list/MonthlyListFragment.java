/*
 * Shows the monthly hot list: once super.onViewCreated has run, it requests the MONTHLY data
 * through the base list fragment.
 */
package com.elnenex.sandbox.ui.list;

import android.os.Bundle;
import android.view.View;

import com.elnenex.sandbox.model.X8DataModel;

/**
 * The monthly hot list.
 */
public class MonthlyListFragment extends BaseListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData(X8DataModel.HotType.MONTHLY);
    }
}
