// Stand-in for the Pluto slider (com.opensooq.pluto, not served): the slides' adapter. Holds the
// items and calls the click listener with the tapped item and its position.
package com.opensooq.pluto.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.opensooq.pluto.listeners.OnItemClickListener

abstract class PlutoAdapter<T, VH : PlutoViewHolder<T>>(
    items: List<T>,
    private val onItemClickListener: OnItemClickListener<T>? = null,
) : RecyclerView.Adapter<VH>() {

    @Suppress("UNCHECKED_CAST")
    private val items: MutableList<T> = items as? MutableList<T> ?: items.toMutableList()

    abstract fun getViewHolder(parent: ViewGroup, viewType: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = getViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.set(item, position)
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClicked(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size

    fun add(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun add(index: Int, item: T) {
        items.add(index, item)
        notifyItemInserted(index)
    }

}
