/*
 * Keeps touch events away from list items while the user drags the list.
 */
package com.melterio.quaberex.presentation.scoreList.view

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ScrollStateTouchInterceptor internal constructor() : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Returning true intercepts the event during a drag, so child views get no touches;
        // otherwise they pass through.
        return rv.scrollState == RecyclerView.SCROLL_STATE_DRAGGING
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
