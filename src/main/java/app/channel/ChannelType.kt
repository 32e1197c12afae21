/*
 * Lists the channel kinds, each paired with a lowercase string.
 */
package app.channel

enum class ChannelType(val value: String) {
    OPEN("open"),
    GROUP("group"),
    FEED("feed");

    companion object {
        /**
         * Matching ignores case, so "Open" gives OPEN, while null or any unknown string gives
         * GROUP.
         */
        internal fun from(s: String?): ChannelType {
            values().forEach {
                if (it.value.equals(s, true)) return it
            }

            return GROUP
        }
    }
}
