// Stand-in for StickyScrollView (com.amar.library, not served): its scroll listener.
package com.amar.library.ui.interfaces

interface IScrollViewListener {
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    fun onScrollStopped(isStoped: Boolean)
}
