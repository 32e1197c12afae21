package com.melterio.quaberex.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word laid with an image button that has no art, just before it in their parent: it takes no tap, and
 * shows, hides or keeps its room as the image does, whatever the code sets on the image.
 */
class ImageLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), ViewTreeObserver.OnPreDrawListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(this)
        super.onDetachedFromWindow()
    }

    override fun onPreDraw(): Boolean {
        val row = parent as? ViewGroup ?: return true
        val image = row.getChildAt(row.indexOfChild(this) + 1) ?: return true
        if (image.visibility == visibility) return true
        visibility = image.visibility
        return false
    }
}
