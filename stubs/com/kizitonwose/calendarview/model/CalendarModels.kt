// Stand-in for CalendarView 1.x (com.kizitonwose.calendarview, not served): days and months.
package com.kizitonwose.calendarview.model

import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner) : Serializable {
    val day: Int get() = date.dayOfMonth
}

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>) : Serializable {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue
}
