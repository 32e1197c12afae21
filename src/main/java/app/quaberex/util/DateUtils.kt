package app.quaberex.util

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import com.prolificinteractive.materialcalendarview.CalendarDay

//<시간 관련 util>

/**
 * calendarDay로 변환
 *
 * @receiver 시간
 * @return calendarDay
 */
fun Date.calendarDay(): CalendarDay {
    // Year, month and day are all read in the Asia/Seoul zone. month() adds 1; CalendarDay counts months from 0.
    return CalendarDay.from(year(), month() - 1, dayOfMonth())
}

/**
 * 날짜에서 `일`만 가져옴
 *
 * @receiver 시간
 * @return `일`
 */
fun Date.dayOfMonth() = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = this@dayOfMonth }.get(Calendar.DAY_OF_MONTH)

/**
 * 날짜에서 요일 가져옴
 *
 * @receiver 시간
 * @return 요일
 */
fun Date.dayOfWeek(): String = when (Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = this@dayOfWeek }.get(Calendar.DAY_OF_WEEK)) {
    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and maps to a one-letter day name.
    // Any other value gives an empty string.
    1 -> "일"
    2 -> "월"
    3 -> "화"
    4 -> "수"
    5 -> "목"
    6 -> "금"
    7 -> "토"
    else -> "" }

/**
 * 문자열 서버의 형태로부터 날짜 객체 추출
 *
 * @param time 문자열 시간
 * @return 날짜 객체 (파싱 실패 시 현재 시간)
 */
fun Date.fromTime(time: String): Date = try { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).run { parse(time)!! } } catch (e: ParseException) { Date() }

/**
 * 날짜객체에서 시간(hour)만 추출
 *
 * @receiver 날짜객체
 * @return 시간(hour) 문자열
 */
fun Date.hour() = SimpleDateFormat("HH", Locale.KOREA).run { timeZone = TimeZone.getTimeZone("Asia/Seoul"); format(this@hour) }

/**
 * 날짜객체에서 시간(hour), 분(minutes)만 추출
 *
 * @receiver 날짜객체
 * @return 시간(hour):분(minutes) 문자열
 */
fun Date.hourAndMinutes() = SimpleDateFormat("HH:mm", Locale.KOREA).run { timeZone = TimeZone.getTimeZone("Asia/Seoul"); format(this@hourAndMinutes) }

/**
 * 날짜객체에서 분(minute)만 추출
 *
 * @receiver 날짜객체
 * @return 분(minute) 문자열
 */
fun Date.minute() = SimpleDateFormat("mm", Locale.KOREA).run { timeZone = TimeZone.getTimeZone("Asia/Seoul"); format(this@minute) }

/**
 * 날짜객체에서 월 추출
 *
 * @receiver 날짜객체
 * @return `월`
 */
fun Date.month() = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = this@month }.get(Calendar.MONTH) + 1

/**
 * 날짜객체 두개를 비교하여 같은 날짜인지 여부 확인
 *
 * @receiver 비교할 날짜객체
 * @param date 비교할 날짜객체
 * @return 같은날짜인지 여부 (`true/false`)
 */
fun Date.sameDay(date: Date): Boolean {
    // Both calendars use Asia/Seoul, so two instants count as the same day only if they share a
    // Seoul calendar date.
    val peekCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = this@sameDay }
    val dateCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = date }

    // All three fields must match. For example, the 2nd of one month and the 2nd of the next month
    // share DATE but differ in MONTH.
    return peekCalendar[Calendar.YEAR] == dateCalendar[Calendar.YEAR] && peekCalendar[Calendar.MONTH] == dateCalendar[Calendar.MONTH] && peekCalendar[Calendar.DATE] == dateCalendar[Calendar.DATE]
}

/**
 * 날짜객체를 월,일로 이루어진 문자열 로 변환
 *
 * e.g 11월 02일 ----> 1102 로 변환
 *
 * @receiver 날짜객체
 * @return 스트링 날짜 (`MMDD`)
 */
fun Date.toDateText() = String.format("%02d%02d", Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = this@toDateText }.get(Calendar.MONTH) + 1, Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = this@toDateText }.get(Calendar.DAY_OF_MONTH))

/**
 * 날짜객체를 시간이 00:00:00 인 문자열로 변환
 *
 * e.g 11월 02일 ----> 2020-11-02T00:00:00 로 변환
 *
 * @receiver 날짜객체
 * @return 스트링 날짜 (`yyyy-MM-dd'T'00:00:00`)
 */
fun Date.toRoundingDateText(): String = SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.KOREA).run { format(this@toRoundingDateText) }

/**
 * 날짜객체를 년,월,일,요일로 이루어진 문자열로 변환
 *
 * e.g 2020년 11월 02일 월요일 (요일의 한국어형식은 항상 하나의 글자로만 표기)
 *
 * @receiver 날짜객체
 * @return 스트링 날짜 (`yyyy년 MM월 dd일 EEE요일`)
 */
fun Date.toScoreDateText(): String = SimpleDateFormat("yyyy년 MM월 dd일 EEE요일", Locale.KOREA).run { format(this@toScoreDateText) }

/**
 * calendarDay + 시간의 문자열을 문자열로 반환
 *
 * e.g 2020-11-02T00:00:00
 *
 * @receiver calendarDay
 * @return 스트링 날짜 calendarDay + `00:00:00` (`yyyy-MM-ddT00:00:00`)
 */
fun CalendarDay.toTimeText(): String = String.format("%04d-%02d-%02dT00:00:00", year, month + 1, day)

/**
 * 현재 시간과의 차이에 따라 경과 시간 문자열로 변환
 *
 * 1분 미만 `방금`, 1시간 미만 `N분전`, 24시간 미만 `N시간전`, 그 외 `yyyy.MM.dd`
 *
 * @receiver 날짜객체
 * @return 경과 시간 문자열
 */
fun Date.toQuaberexTime(): String {
    return try{
        val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.KOREA)
        // Integer division truncates. For example, 90 minutes elapsed gives hour = 1 and minute =
        // 90, which shows as "1시간전".
        val hour = (Date().time - this.time) / (1000 * 60 * 60)
        if(hour >= 24){
            return sdf.format(this)

        }else{
            val minute = (Date().time - this.time) / (1000 * 60 )
            if(minute >= 60){
                return "${hour}시간전"
            }else{
                return when(minute){
                    // Anything under 60 seconds elapsed truncates to minute 0 and shows as "방금".
                    0.toLong() ->{
                        "방금"
                    }
                    else ->{
                        "${minute}분전"
                    }
                }

            }
        }
    } catch (e: ParseException) {
        ""
    }catch (e: RuntimeException){
        ""
    }


}

/**
 * 날짜객체 년 추출
 *
 * @receiver 날짜객체
 * @return 년
 */
fun Date.year() = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"), Locale.KOREA).apply { time = this@year }.get(Calendar.YEAR)

/**
 * 입력받은 날짜 하루 전 날짜를 계산
 *
 * @receiver 날짜객체
 * @return 어느 날의 전날 날짜
 */
fun Date.yesterDay(): Date {
    // The receiver's millis are copied first because inside apply, `this` is the new Date.
    val time = this.time
    // This subtracts exactly 86,400,000 ms, the length of 24 hours. The product fits in Int before
    // it is widened to Long.
    return Date().apply { this.time = time - (24 * 60 * 60 * 1000) }
}
