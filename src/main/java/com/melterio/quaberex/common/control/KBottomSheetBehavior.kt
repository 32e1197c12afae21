package com.melterio.quaberex.common.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The bottom sheet behaviour of the map's list sheets. */
open class KBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        /**
         * The sheet's behaviour; a view whose layout declares a plain bottom sheet behaviour gets
         * this one in its place, with its peek height and hideability.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): KBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            (params.behavior as? KBottomSheetBehavior<V>)?.let { return it }
            val old = params.behavior as? BottomSheetBehavior<V>
            return KBottomSheetBehavior<V>().also { behavior ->
                old?.let {
                    behavior.peekHeight = it.peekHeight
                    behavior.isHideable = it.isHideable
                }
                params.behavior = behavior
            }
        }
    }
}
