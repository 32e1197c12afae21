/*
 * Reports whether the last laid-out line ends in an ellipsis, and false while no layout exists.
 */
package app.quaberex.util

import android.widget.TextView

fun TextView.isEllipsized(): Boolean {
    return layout?.getEllipsisCount(lineCount - 1)?.let { it > 0 } == true
}
