/*
 * Binds calendar month headers to legend view holders, setting the legend layout's tag to the
 * month's year. The tag is only set while it is still null, so a reused holder keeps the first
 * year it received.
 */
package com.melterio.quaberex.presentation.scoreList.view

import android.view.View
import app.adapter.LegendViewHolder
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder

internal object MonthViewBinder : MonthHeaderFooterBinder<LegendViewHolder> {
    override fun create(view: View): LegendViewHolder = LegendViewHolder(view)

    override fun bind(container: LegendViewHolder, month: CalendarMonth) {
        if (container.legendLayout.tag == null) {
            container.legendLayout.tag = month.year
        }
    }
}
