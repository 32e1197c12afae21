/*
 * Sorts day and time-slot labels in a fixed order: each ordered label list becomes a map from
 * label to its index, and each comparator subtracts the two labels' indexes.
 */
package app.quaberex.util

//특정 규칙을 가지는 List에 대한 Weight 기반 정렬을 위한 코드 유틸

private fun compareWeekDay(a: String, b: String): Int {
    // Missing labels weigh Int.MAX_VALUE, so they sort after every listed label and tie with each
    // other; for example, "화" (1) against "월" (0) gives 1, which puts "월" first.
    return weekDayComparatorWeight.getOrDefault(a, Int.MAX_VALUE) - weekDayComparatorWeight.getOrDefault(b, Int.MAX_VALUE)
}

private fun compareLessonTime(a: String, b: String): Int {
    return lessonTimeComparatorWeight.getOrDefault(a, Int.MAX_VALUE) - lessonTimeComparatorWeight.getOrDefault(b, Int.MAX_VALUE)
}

fun mapComparatorWeight(list: List<String>) : MutableMap<String, Int> {
    val map = mutableMapOf<String, Int>()
    // A label that appears twice keeps its last index.
    list.forEachIndexed { index, s -> map[s] = index }

    return map
}

val weekDayComparatorWeight: MutableMap<String, Int> = mapComparatorWeight(
    listOf(
        "월",
        "화",
        "수",
        "목",
        "금",
        "토",
        "일",
        "프로님과 상담 후 결정"
    )
)

val lessonTimeComparatorWeight: MutableMap<String, Int> = mapComparatorWeight(
    listOf(
        "9시 이전",
        "9-12시",
        "12-15시",
        "15-18시",
        "18시 이후",
        "프로님과 상담 후 결정"
    )
)

val weekDayComparator: Comparator<String> = Comparator { weekDay1, weekDay2 ->
    compareWeekDay(weekDay1, weekDay2)
}

val lessonTimeComparator: Comparator<String> = Comparator { lessonTime1, lessonTime2 ->
    compareLessonTime(lessonTime1, lessonTime2)
}
