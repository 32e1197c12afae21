package util

import android.content.Context

/** dp to pixel conversions on the context's display density (1 without a context). */
object DisplayUtils {
    fun dpToPx(context: Context?, dp: Float): Float = dp * (context?.resources?.displayMetrics?.density ?: 1f)

    fun convertDpToPx(dp: Float, context: Context?): Int = dpToPx(context, dp).toInt()

    fun convertDpToPixel(dp: Float, context: Context?): Int = dpToPx(context, dp).toInt()
}
