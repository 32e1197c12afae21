package app.util

import logging.Logger

internal object SelectionUtils {
// Ensure that the values are not contradictory. Prioritize a new value that is overwriting a different value
fun <A, B> copyEitherValues(currentA: A?, newA: A?, currentB: B?, newB: B?): Pair<A?, B?> {
    // The result never holds two non-null values: if both change, A wins and B is dropped; if
    // neither changes but both are set, B is dropped.
    return when {
        currentA != newA && currentB != newB -> {
            Logger.warn("Ignoring value: $newB; overwritten by $newA.")
            newA to null
        }
        currentA != newA -> newA to null
        currentB != newB -> null to newB
        currentA != null && currentB != null -> currentA to null
        else -> currentA to currentB
    }
}

fun <T> selectIds(
    ids: TokenOrTimestamp<List<String>, List<T>>?,
    default: List<String>? = listOf(),
    idSelector: (T) -> String
): List<String>? {
    return when (ids) {
        is TokenOrTimestamp.Right -> ids.value.map(idSelector)
        null -> default
        else -> ids.left ?: default
    }
}

/** The same for params that hold their ids or users as an [Either]. */
fun <T> selectIds(
    ids: Either<List<String>, List<T>>?,
    default: List<String>? = listOf(),
    idSelector: (T) -> String
): List<String>? {
    return when (ids) {
        is Either.Right -> ids.value.map(idSelector)
        null -> default
        else -> ids.left ?: default
    }
}
}
