/*
 * A predicate that is true only for the integer 1.
 */
package app.talvalix

internal object IsValueOne : (Int) -> Boolean {

    override fun invoke(it: Int) = it == 1
}
