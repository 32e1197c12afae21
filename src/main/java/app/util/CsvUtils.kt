package app.util

/** Lists of strings as the SDK keeps them: own copies, single values as lists, and comma-separated text. */
object CsvUtils {
    /** A copy of [values], so later changes to the caller's collection don't reach it; null stays null. */
    @JvmStatic
    fun <T> copiedListOrNull(values: Collection<T>?): List<T>? = values?.toList()

    /** A one-element list of [value], or null when there is none. */
    @JvmStatic
    fun newListOrNull(value: String?): List<String>? = value?.let { listOf(it) }

    /** The values joined by commas. */
    @JvmStatic
    fun toCSV(values: Collection<String>?): String = values?.joinToString(",") ?: ""
}
