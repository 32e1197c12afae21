package app.channel

/** The current user's role in a channel: the role enum under the name the channels use. */
typealias Role = OperatorFilter
