// Stand-in for the Pluto slider (com.opensooq.pluto, not served): one slide, inflated from the
// layout id the subclass gives.
package com.opensooq.pluto.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class PlutoViewHolder<T>(parent: ViewGroup, itemLayoutId: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)) {

    abstract fun set(item: T, position: Int)

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView(id: Int): V = itemView.findViewById<V>(id) as V
}
