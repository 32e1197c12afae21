// Stand-in for Sneaker (com.irozon.sneaker, not served): a banner shown at the top of a view or
// activity for `duration` ms, then removed. Built from a LinearLayout (icon + title) or from the
// custom view given to sneakCustom.
package com.irozon.sneaker

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class Sneaker private constructor(private val target: ViewGroup) {
    private val context = target.context
    private val layout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private var title = ""
    private var titleColorRes = 0
    private var heightDp = -1
    private var iconRes = 0
    private var iconWidthDp = 24
    private var iconHeightDp = 24
    private var typeface: Typeface? = null
    private var cornerRadiusDp = 0
    private var marginDp = 0
    private var duration = 3000

    private fun dp(v: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), context.resources.displayMetrics).toInt()

    /** The layout a custom view is inflated against. */
    fun getView(): ViewGroup = layout

    fun setTitle(title: String, color: Int = 0): Sneaker = apply { this.title = title; titleColorRes = color }
    fun setHeight(height: Int): Sneaker = apply { heightDp = height }
    fun setIcon(icon: Int): Sneaker = apply { iconRes = icon }
    fun setIconSize(width: Int, height: Int): Sneaker = apply { iconWidthDp = width; iconHeightDp = height }
    fun setTypeface(typeface: Typeface?): Sneaker = apply { this.typeface = typeface }
    fun setCornerRadius(radius: Int, margin: Int = 0, extra: Int = 0): Sneaker = apply { cornerRadiusDp = radius; marginDp = margin }
    fun setDuration(duration: Int): Sneaker = apply { this.duration = duration }

    /** Shows the title (and icon) on the given background colour resource. */
    fun sneak(backgroundColor: Int): Sneaker {
        layout.removeAllViews()
        layout.setPadding(dp(16), 0, dp(16), 0)
        if (iconRes != 0) {
            layout.addView(ImageView(context).apply {
                runCatching { setImageResource(iconRes) }
            }, LinearLayout.LayoutParams(dp(iconWidthDp), dp(iconHeightDp)).apply { marginEnd = dp(8) })
        }
        // Only a title line is shown. Sneaker also has a message line, which setMessage sets.
        layout.addView(TextView(context).apply {
            text = title
            this@Sneaker.typeface?.let { typeface = it }
            if (titleColorRes != 0) runCatching { setTextColor(ContextCompat.getColor(context, titleColorRes)) }
        })
        layout.background = GradientDrawable().apply {
            runCatching { setColor(ContextCompat.getColor(context, backgroundColor)) }
            cornerRadius = dp(cornerRadiusDp).toFloat()
        }
        show(if (heightDp > 0) dp(heightDp) else ViewGroup.LayoutParams.WRAP_CONTENT)
        return this
    }

    fun sneakCustom(view: View): Sneaker {
        layout.removeAllViews()
        layout.addView(view)
        show(ViewGroup.LayoutParams.WRAP_CONTENT)
        return this
    }

    private fun show(height: Int) {
        (layout.parent as? ViewGroup)?.removeView(layout)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP).apply {
            setMargins(dp(marginDp), dp(marginDp), dp(marginDp), 0)
        }
        target.addView(layout, params)
        // The banner appears and disappears with no slide animation, and it always hides after the
        // duration. Sneaker animates the banner in and out, and its autoHide setting can keep it
        // on screen.
        Handler(Looper.getMainLooper()).postDelayed({ target.removeView(layout) }, duration.toLong())
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): Sneaker =
            Sneaker(activity.window.decorView.findViewById(android.R.id.content) as ViewGroup)

        @JvmStatic
        fun with(view: View): Sneaker = Sneaker(view as? ViewGroup ?: view.parent as ViewGroup)
    }
}
