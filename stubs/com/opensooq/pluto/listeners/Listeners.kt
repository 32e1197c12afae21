// Stand-in for the Pluto slider (com.opensooq.pluto, not served): its listeners.
package com.opensooq.pluto.listeners

import com.opensooq.pluto.base.PlutoAdapter

interface OnItemClickListener<T> {
    fun onItemClicked(item: T?, position: Int)
}

interface OnSlideChangeListener {
    fun onSlideChange(adapter: PlutoAdapter<*, *>, position: Int)
}
