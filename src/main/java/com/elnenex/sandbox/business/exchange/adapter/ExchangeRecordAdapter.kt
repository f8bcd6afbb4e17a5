/*
 * Fills one list row per exchange order. onCreateBinding inflates the row layout and onBindItem
 * copies the order's item image, name, coin price and trade time into it. Any field missing on a
 * null order or null item falls back to an empty or zero value.
 */
package com.elnenex.sandbox.business.exchange.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elnenex.sandbox.business.R
import com.elnenex.sandbox.business.base.SimpleBindingAdapter
import com.elnenex.sandbox.business.databinding.ItemExchangeRecordBinding
import com.elnenex.sandbox.business.exchange.ServiceHelper
import com.elnenex.sandbox.business.exchange.model.ExchangeOrder
import com.elnenex.sandbox.business.util.bindImage

class ExchangeRecordAdapter : SimpleBindingAdapter<ExchangeOrder, ItemExchangeRecordBinding>() {

    override fun onCreateBinding(
        inflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemExchangeRecordBinding {
        // Passing parent supplies layout params for the row, and false leaves attaching the view
        // to the list.
        return ItemExchangeRecordBinding.inflate(inflater, parent, false)
    }

    /**
     * The item may be null. Image and name then get null, the price shows 0 and the time is
     * formatted from 0L.
     */
    override fun onBindItem(binding: ItemExchangeRecordBinding, item: ExchangeOrder?, position: Int) {
        binding.ivIcon.bindImage(item?.sku?.image)
        binding.tvName.text = item?.sku?.name
        binding.tvPrice.text = binding.tvPrice.context
            .getString(R.string.exchange_award_coin, item?.sku?.price ?: 0)
        binding.tvTime.text = ServiceHelper.formatTime(item?.trade_time ?: 0L)
    }

}
