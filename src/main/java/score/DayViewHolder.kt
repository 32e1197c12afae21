/*
 * Holds the views of one calendar day cell and passes taps anywhere on the cell to callBack with
 * the day bound to it, so whoever binds the cell must set day first.
 */
package score

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.irozon.sneaker.widget.RoundedImageView
import com.melterio.quaberex.R

import com.kizitonwose.calendarview.model.CalendarDay

import com.kizitonwose.calendarview.ui.ViewContainer

class DayViewHolder(view: View, val callBack: (CalendarDay) -> Unit) : ViewContainer(view),
    View.OnClickListener {

    init {
        view.setOnClickListener(this)
    }

    /**
     * Stays null until bound, and while it is null onClick ignores taps.
     */
    var day: CalendarDay? = null

    val scoreTextView: TextView = view.findViewById(R.id.scoreTextView)
    val dayTextView: TextView = view.findViewById(R.id.dayTextView)
    val selectedBackground: RoundedImageView = view.findViewById(R.id.selectedBackground)
    val addScoreButton: ImageView = view.findViewById(R.id.addScoreButton)

    override fun onClick(view: View) {
        day?.let {
            callBack(it)
        }
    }
}
