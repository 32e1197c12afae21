package app.provider

/**
 * The SDK's own providers bound to one [app.query.InitParams]. Two init calls set up the same SDK
 * only when their providers are of the same kind: every default one is the same as another.
 */
internal open class Provider {
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}
