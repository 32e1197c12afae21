package openchannel.metacounter

/** How a metacounter upsert applies its values: added, subtracted or written as they are. */
internal enum class MetaCounterMode(val value: String) {
    INCREASE("increase"),
    DECREASE("decrease"),
    SET("set"),
}
