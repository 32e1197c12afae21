package com.melterio.quaberex.common.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The app's bottom-sheet behavior for the map and list screens: material's BottomSheetBehavior,
 * attached by [from] to a CoordinatorLayout child even when its layout names no behavior.
 */
open class KBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): KBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            (params.behavior as? KBottomSheetBehavior<V>)?.let { return it }
            return KBottomSheetBehavior<V>().also {
                params.behavior = it
                view.layoutParams = params
            }
        }
    }
}
