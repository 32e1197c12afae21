/*
 * Splits a string on commas, then shuffles the parts randomly, so "a,b,c" may become c, a, b.
 */
package app.repository

private object ShuffledCsvParser : (String) -> List<String> {
    override fun invoke(it: String) = it.split(",").shuffled()
}
