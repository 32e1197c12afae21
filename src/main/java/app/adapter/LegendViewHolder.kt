/*
 * Holds the legend layout found once in a calendar view container's view.
 */
package app.adapter

import android.view.View
import android.widget.LinearLayout
import com.kizitonwose.calendarview.ui.ViewContainer
import com.melterio.quaberex.R

class LegendViewHolder(
    view: View,
) : ViewContainer(view) {
    val legendLayout = view.findViewById<LinearLayout>(R.id.legendLayout)
}
