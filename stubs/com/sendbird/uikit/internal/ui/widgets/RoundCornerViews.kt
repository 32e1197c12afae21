// Stand-ins for Sendbird UIKit's RoundCornerView and RoundCornerLayout (com.sendbird:uikit, not
// served): containers that clip their children to a rounded rectangle.
package com.sendbird.uikit.internal.ui.widgets

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

open class RoundCornerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val radius = 8 * resources.displayMetrics.density

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}

class RoundCornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RoundCornerLayout(context, attrs)
