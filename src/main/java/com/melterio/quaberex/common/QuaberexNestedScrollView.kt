package com.melterio.quaberex.common

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The scrolling body of the home tab. */
class QuaberexNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    NestedScrollView(context, attrs, defStyle)
