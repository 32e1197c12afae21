package util

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * The x-axis labels of the shop's booking chart: bar x is the weekday index that
 * AppUtils.dayToIndex gives (0 = 월 … 6 = 일); any other value gets no label.
 */
class FileThumbnail : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        listOf("월", "화", "수", "목", "금", "토", "일").getOrElse(value.toInt()) { "" }
}
