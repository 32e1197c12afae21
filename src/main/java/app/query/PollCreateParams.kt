package app.query

import poll2.PollData

/**
 * What a new poll holds: its title and option texts (both required), and the optional data,
 * suggestion/multiple-vote flags and close time (-1 for none).
 */
data class PollCreateParams @JvmOverloads constructor(
    var title: String = "",
    var optionTexts: List<String> = emptyList(),
    var data: PollData? = null,
    var allowUserSuggestion: Boolean? = null,
    var allowMultipleVotes: Boolean? = null,
    var closeAt: Long = -1
)
