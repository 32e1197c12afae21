/*
 * Stores the given days in AgmGlobal's week-day state, then logs what that state holds afterwards.
 */
package app.repository

import android.util.Log
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.Day

private val WeekDaysStorer: (List<Day>) -> Unit = {
    AgmGlobal.setWeekDays(it)
    Log.d("WEEK_DAY_DEBUG", AgmGlobal.weekDays.toString())
}
