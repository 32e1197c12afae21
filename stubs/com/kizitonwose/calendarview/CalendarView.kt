// Stand-in for CalendarView 1.x (com.kizitonwose.calendarview, not served): a horizontal
// RecyclerView with one page per month. Each page is the month header (layout from the
// `cv_monthHeaderResource` attribute) and six week rows of day cells (layout from
// `cv_dayViewResource`), bound through the binders the screen sets. The month shown is kept and
// reported to monthScrollListener whenever it changes.
package com.kizitonwose.calendarview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

typealias Completion = () -> Unit

/**
 * Pages always run horizontally and snap one month at a time. In CalendarView 1.x, the
 * cv_orientation and cv_scrollMode attributes choose the direction and the scrolling, and
 * scrolling is continuous by default.
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    var dayViewResource = attrs?.resourceNamed("cv_dayViewResource") ?: 0
    var monthHeaderResource = attrs?.resourceNamed("cv_monthHeaderResource") ?: 0
    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; adapter?.notifyDataSetChanged() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; adapter?.notifyDataSetChanged() }
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    private var months: List<CalendarMonth> = emptyList()
    private var shown: CalendarMonth? = null
    private val manager = LinearLayoutManager(context, HORIZONTAL, false)

    init {
        layoutManager = manager
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = MonthAdapter()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    val p = manager.findFirstCompletelyVisibleItemPosition()
                    if (p != NO_POSITION) report(p)
                }
            }
        })
    }

    private fun AttributeSet.resourceNamed(name: String): Int =
        (0 until attributeCount).firstOrNull { getAttributeName(it) == name }?.let { getAttributeResourceValue(it, 0) } ?: 0

    private fun report(position: Int) {
        val month = months.getOrNull(position) ?: return
        if (month != shown) {
            shown = month
            monthScrollListener?.invoke(month)
        }
    }

    /** Builds the months from startMonth to endMonth (weeks starting on firstDayOfWeek). */
    private fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(startMonth) { it.plusMonths(1) }.takeWhile { it <= endMonth }
            .map { buildMonth(it, firstDayOfWeek) }.toList()
        shown = null
        adapter?.notifyDataSetChanged()
        Handler(Looper.getMainLooper()).post { report(manager.findFirstVisibleItemPosition().coerceAtLeast(0)) }
    }

    /**
     * The months are built at once on the calling thread, and only the completion is posted to the
     * main thread. CalendarView 1.x builds the months in the background and then calls completion.
     */
    fun setupAsync(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek, completion: Completion? = null) {
        setup(startMonth, endMonth, firstDayOfWeek)
        Handler(Looper.getMainLooper()).post { completion?.invoke() }
    }

    private fun buildMonth(month: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
        val first = month.atDay(1)
        val lead = (first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7
        val start = first.minusDays(lead.toLong())
        // Every month always gets six week rows, with the trailing dates taken from the next
        // month. In CalendarView 1.x, the default out-date style ends a month at the last row it
        // needs.
        val weeks = (0 until 6).map { w ->
            (0 until 7).map { d ->
                val date = start.plusDays((w * 7 + d).toLong())
                val owner = when {
                    date.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    YearMonth.from(date) == month -> DayOwner.THIS_MONTH
                    else -> DayOwner.NEXT_MONTH
                }
                CalendarDay(date, owner)
            }
        }
        return CalendarMonth(month, weeks)
    }

    private fun indexOf(month: YearMonth) = months.indexOfFirst { it.yearMonth == month }

    fun scrollToMonth(month: YearMonth) {
        val i = indexOf(month)
        if (i < 0) return
        manager.scrollToPositionWithOffset(i, 0)
        Handler(Looper.getMainLooper()).post { report(i) }
    }

    fun scrollToDate(date: LocalDate) = scrollToMonth(YearMonth.from(date))

    fun notifyMonthChanged(month: YearMonth) {
        val i = indexOf(month)
        if (i >= 0) adapter?.notifyItemChanged(i)
    }

    fun notifyDateChanged(date: LocalDate, owner: DayOwner = DayOwner.THIS_MONTH) {
        val month = when (owner) {
            DayOwner.THIS_MONTH -> YearMonth.from(date)
            DayOwner.PREVIOUS_MONTH -> YearMonth.from(date).plusMonths(1)
            DayOwner.NEXT_MONTH -> YearMonth.from(date).minusMonths(1)
        }
        notifyMonthChanged(month)
    }

    fun notifyDayChanged(day: CalendarDay) = notifyDateChanged(day.date, day.owner)

    private class MonthHolder(val page: LinearLayout) : ViewHolder(page) {
        var header: ViewContainer? = null
        val days = mutableListOf<ViewContainer>()
    }

    @Suppress("UNCHECKED_CAST")
    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val page = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(parent.width.takeIf { it > 0 } ?: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            val holder = MonthHolder(page)
            val inflater = LayoutInflater.from(parent.context)
            val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            if (monthHeaderResource != 0 && headerBinder != null) {
                val header = inflater.inflate(monthHeaderResource, page, false)
                page.addView(header)
                holder.header = headerBinder.create(header)
            }
            val binder = dayBinder as DayBinder<ViewContainer>?
            repeat(6) {
                val row = LinearLayout(parent.context).apply { orientation = LinearLayout.HORIZONTAL }
                repeat(7) {
                    val cell: View = if (dayViewResource != 0) inflater.inflate(dayViewResource, row, false) else View(parent.context)
                    // Each cell is one seventh of the row wide and takes its height from its own
                    // layout. In CalendarView 1.x, day cells are squares by default, with a side
                    // of one seventh of the calendar's width.
                    row.addView(cell, LinearLayout.LayoutParams(0, cell.layoutParams?.height ?: LayoutParams.WRAP_CONTENT, 1f))
                    holder.days.add(binder?.create(cell) ?: ViewContainer(cell))
                }
                page.addView(row)
            }
            return holder
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            holder.header?.let { (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?)?.bind(it, month) }
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            month.weekDays.flatten().forEachIndexed { i, day -> holder.days.getOrNull(i)?.let { binder.bind(it, day) } }
        }
    }
}
