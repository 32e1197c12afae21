package app.changelog

/** A test on one value, as `Predicates.PREDICATE_ALWAYS_TRUE` answers it. */
interface ChangeLogsResult {
    fun test(`object`: Any?): Boolean
}
