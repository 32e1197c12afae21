// Stand-in for LottieSwipeRefreshLayout (com.nabilmh, not served): Android's SwipeRefreshLayout
// (the Lottie animation is not shown).
package com.nabilmh.lottieswiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class LottieSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs)
