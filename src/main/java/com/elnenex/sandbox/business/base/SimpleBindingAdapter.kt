/*
 * A subclass supplies only the binding to inflate and how to fill it with an item. The adapter
 * keeps its own list, which setData replaces wholesale, and wires the click on each bound row.
 */
package com.elnenex.sandbox.business.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter of one binding type a row; a row tap reaches the item click listener. */
abstract class SimpleBindingAdapter<T, B : ViewDataBinding> :
    RecyclerView.Adapter<SimpleBindingAdapter.Holder<B>>() {

    class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    private val data = ArrayList<T>()
    private var listener: OnItemClickListener<T>? = null

    abstract fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): B

    abstract fun onBindItem(binding: B, item: T?, position: Int)

    fun setData(list: List<T>?) {
        data.clear()
        // Copies the items, so later changes to the caller's list appear only after another
        // setData; null clears the rows.
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<B> =
        Holder(onCreateBinding(LayoutInflater.from(parent.context), parent, viewType))

    override fun onBindViewHolder(holder: Holder<B>, position: Int) {
        val item = data[position]
        onBindItem(holder.binding, item, position)
        // Writes the row's pending binding values at once, before the row is measured, rather than
        // on the next frame.
        holder.binding.executePendingBindings()
        // The item is captured at bind time, while the position is read at click time.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, item, holder.adapterPosition) }
    }
}
