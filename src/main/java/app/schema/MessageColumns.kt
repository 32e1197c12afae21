package app.schema

/**
 * The projections the cache DAOs read entities from: a message is rebuilt from its serialized
 * data, a channel also from its synced message range.
 */
object MessageColumns {
    @JvmField
    val MESSAGE_COLUMNS_SERIALIZE = arrayOf("serialized_data")

    @JvmField
    val CHANNEL_COLUMNS_SERIALIZE = arrayOf(
        "serialized_data", "synced_range_oldest", "synced_range_latest", "synced_range_prev_done"
    )
}
