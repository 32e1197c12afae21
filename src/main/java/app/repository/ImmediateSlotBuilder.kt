/*
 * Turns the server's current Korea time, a room list and two booking lists into a day grid for a
 * booking screen, plus a scroll offset. The insertion-ordered map holds a header row keyed "time",
 * then one row per room id, then a placeholder row keyed "fake". Each room row is filled with 48
 * half-hour slots, each opened or not from the two ranges and the current time. The slots are then
 * closed wherever a booking overlaps them. Finally, lone open slots are closed and neighbouring
 * slots with equal state are merged into runs.
 */
package app.repository

import android.util.Log
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.data.entity.ImmediateBook
import com.melterio.quaberex.data.entity.ImmediateBookItem
import com.melterio.quaberex.data.entity.KoreaTime
import com.melterio.quaberex.data.entity.NTuple4
import com.melterio.quaberex.data.entity.RoomInfo
import com.melterio.quaberex.data.entity.TimeSlot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.functions.Function1
import kotlin.ranges.step
import kotlin.ranges.until

class ImmediateSlotBuilder(
    private val bookDate: BookDate?,
    private val startRange: String?,
    private val endRange: String?
) : Function1<NTuple4<KoreaTime, List<RoomInfo>, List<ImmediateBook>, List<ImmediateBook>>, Pair<LinkedHashMap<String, ImmediateBookItem>, Int>> {
    // Matches the "THH:mm" part of an ISO date-time text
    private val mTimeRegexTZeroToZero = Regex("T\\d\\d:\\d\\d")

    override fun invoke(
        pair: NTuple4<KoreaTime, List<RoomInfo>, List<ImmediateBook>, List<ImmediateBook>>
    ): Pair<LinkedHashMap<String, ImmediateBookItem>, Int> {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
        // The server's text is Korea's clock, as the slots are written back (AppUtils), whatever
        // the device's zone.
        formatter.timeZone = TimeZone.getTimeZone("Asia/Seoul")
        val queryDate = bookDate
        // For today, or when no date is chosen, the real current time is used, so earlier slots
        // stay closed. For any other date, midnight is used, so every slot from 00:00 may open.
        val dateText = if (queryDate == null || queryDate.isSameDate(pair.first.datetime)) {
            pair.first.datetime
        } else {
            "${queryDate.toDateQueryText()}T00:00:00"
        }

        val now = formatter.parse(dateText)
        // The regex swaps only hours and minutes and keeps the seconds, so "T14:37:12" becomes
        // "T00:00:12"; every slot boundary carries those seconds.
        val actualStart = formatter.parse(mTimeRegexTZeroToZero.replace(dateText, "T00:00"))
        val actualEnd = formatter.parse(mTimeRegexTZeroToZero.replace(dateText, "T23:59"))
        // Takes the part after " ~ " and keeps it only if its hour is at most 6. For example,
        // "22:00 ~ 02:00" gives "02:00", an after-midnight opening, while "22:00 ~ 23:00" falls
        // back to "00:00". A non-numeric hour throws.
        val implicitStartText = startRange
            ?.split(" ~ ")
            ?.getOrNull(1)
            ?.trim()
            ?.takeIf { it.split(":")[0].toInt() <= 6 }
            ?: "00:00"
        val implicitEndText = endRange
            ?.split(" ~ ")
            ?.getOrNull(1)
            ?.trim()
            ?.takeIf { it.split(":")[0].toInt() > 6 }
            ?: "23:59"
        val implicitStart = formatter.parse(mTimeRegexTZeroToZero.replace(dateText, "T$implicitStartText"))
        // With an endRange of "09:00 ~ 18:00", slots from 09:00 up to but not including 18:00 can
        // open.
        val rangeStart = formatter.parse(mTimeRegexTZeroToZero.replace(dateText, "T${endRange?.split(" ~ ")?.getOrNull(0)?.trim() ?: "00:00"}"))
        val rangeEnd = formatter.parse(mTimeRegexTZeroToZero.replace(dateText, "T$implicitEndText"))

        // Immediate bookings that ended before this day's start are dropped.
        val immediateList: List<ImmediateBook> = pair.fourth.filter { book ->
            book.getEndEpochTime_2() > actualStart.time
        }

        Log.d("IMMEDIATE_DEBUG", pair.fourth.toString())
        Log.d("IMMEDIATE_DEBUG", immediateList.toString())

        val mTimeSlots = LinkedHashMap<String, ImmediateBookItem>()
        // The header gets one 00:00–00:30 slot, then hourly slots starting 00:30, 01:30 and so on
        // up to 23:30, for 25 labels in all.
        val mTimeLabels = ImmediateBookItem("", "", mutableListOf(), "", false)
        val startMin = SimpleDateFormat("mm").format(actualStart).toInt()
        var startTime = Date(actualStart.time + 30 * 60 * 1000)
        mTimeLabels.timeSlotList.add(TimeSlot(actualStart, startTime, false, false))
        for (t in startTime.time until actualEnd.time step 60 * 60 * 1000L) {
            mTimeLabels.timeSlotList.add(TimeSlot(Date(t), Date(t + 60 * 60 * 1000), false, false))
        }
        mTimeSlots["time"] = mTimeLabels

        pair.second
            .forEach {
                mTimeSlots[it.id] = ImmediateBookItem(it.machine.orEmpty(), it.name.orEmpty(), mutableListOf(), it.id)
            }
        // The placeholder row is one closed slot spanning the whole day.
        ImmediateBookItem("", "", mutableListOf(), "fake", false)
            .let {
                it.timeSlotList = mutableListOf(TimeSlot(actualStart, actualEnd, false, false))
                mTimeSlots["fake"] = it
            }
        mTimeSlots.filter { it.key != "time" && it.key != "fake" }
            .map {
                val list = it.value.timeSlotList
                for (t in actualStart.time until actualEnd.time step 30 * 60 * 1000L) {
                    var available = false
                    val d = Date(t)
                    when {
                        d.after(now) || d == now -> {
                            when {
                                // The first branch wins. With implicitStart at 02:00, the range
                                // 09:00–18:00 and now at 10:10, the slots 10:30 through 17:30
                                // open, while 00:00–01:30 stay closed because they lie before now.
                                implicitStartText != "00:00" && d.before(implicitStart) -> available = true
                                d.after(rangeStart) || d == rangeStart -> available = d.before(rangeEnd)
                            }
                        }
                    }
                    list.add(TimeSlot(Date(t), Date(t + 30 * 60 * 1000), available, false))
                }
            }
        val dataList = pair.third.toMutableList()
        dataList.addAll(immediateList)
        dataList.forEach {
            it.room?.let { room -> mTimeSlots[room] }
                ?.timeSlotList
                ?.forEach { map ->
                    when {
                        // A slot is closed if the booking starts inside it, covers it, or ends
                        // inside it. A booking starting in a slot's last minute, such as 10:29:30
                        // in the 10:00–10:30 slot, does not close that slot.
                        map.startTime.time < it.getStartEpochTime_2() && it.getStartEpochTime_2() < map.endTime.time - 60 * 1000 ||
                            it.getStartEpochTime_2() <= map.startTime.time && map.endTime.time <= it.getEndEpochTime_2() ||
                            map.startTime.time < it.getEndEpochTime_2() && it.getEndEpochTime_2() < map.endTime.time -> {
                            map.isMyBook = it.is_mine
                            map.bookable = false
                        }
                        else -> Unit
                    }
                }
        }

        mTimeSlots.filter { it.key != "time" && it.key != "fake" }
            .map {
                val list = it.value.timeSlotList
                for (i in list.indices) {
                    // Closes an open slot only when there are closed slots on both sides, so
                    // single 30-minute gaps are not offered. The first and last slots never match,
                    // because getOrNull yields null there.
                    if (list[i].bookable && list.getOrNull(i - 1)?.bookable == false && list.getOrNull(i + 1)?.bookable == false) {
                        list[i].bookable = false
                    }
                }
                val timeList = mutableListOf<TimeSlot>()
                for (i in list.indices) {
                    when {
                        i == 0 -> timeList.add(list[i])
                        // Three open slots at 09:00, 09:30 and 10:00 collapse into one 09:00–10:30
                        // slot by stretching the first slot's endTime.
                        list[i].bookable != list[i - 1].bookable || list[i].isMyBook != list[i - 1].isMyBook ->
                            timeList.add(list[i])
                        else -> timeList.last().endTime = list[i].endTime
                    }
                }
                it.value.timeSlotList = timeList
            }
        // This is the time past the day's start, less one hour, divided by 50000 and floored at 0.
        // At 10:10 this gives (36,600,000 − 3,600,000) / 50,000 = 660.
        val scrollToBookNowMargin = when {
            now.time < actualStart.time -> 0L
            else -> (now.time - actualStart.time - 60 * 60 * 1000) / 50000
        }

        return Pair(mTimeSlots, (if (scrollToBookNowMargin < 0L) 0L else scrollToBookNowMargin).toInt())
    }
}
