/*
 * Holds optional poll changes; each field defaults to null, except closeAt, which defaults to -1.
 */
package app.query

import poll2.PollData

data class PollUpdateParams @JvmOverloads constructor(
    var title: String? = null,
    var data: PollData? = null,
    var allowUserSuggestion: Boolean? = null,
    var allowMultipleVotes: Boolean? = null,
    var closeAt: Long = -1
)
