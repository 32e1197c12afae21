/*
 * A string callback that ignores its argument, for places that require a handler.
 */
package app.talvalix

internal object NoOpStringConsumer : (String) -> Unit {

    override fun invoke(it: String) = Unit
}
