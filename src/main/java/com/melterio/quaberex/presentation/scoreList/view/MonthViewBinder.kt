package com.melterio.quaberex.presentation.scoreList.view

import android.view.View
import app.adapter.LegendViewHolder
import com.kizitonwose.calendarview.model.CalendarMonth as c_2
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder as f_2

internal object MonthViewBinder : f_2<LegendViewHolder> {
    override fun create(view: View): LegendViewHolder = LegendViewHolder(view)

    override fun bind(container: LegendViewHolder, month: c_2) {
        if (container.legendLayout.tag == null) {
            container.legendLayout.tag = month.year
        }
    }
}
