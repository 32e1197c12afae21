package com.melterio.quaberex.view

import android.content.Context
import android.util.AttributeSet

/** A [KCDAutoScrollPager] as tall as it is wide. */
class SquareAutoScrollPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KCDAutoScrollPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
