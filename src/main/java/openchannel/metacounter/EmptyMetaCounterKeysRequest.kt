/*
 * A keys request whose "keys" parameter is always empty.
 */
package openchannel.metacounter

internal class EmptyMetaCounterKeysRequest(isOpenChannel: Boolean,
                                           channelUrl: String)
    : MetaCounterKeysRequest(isOpenChannel, channelUrl, listOf())
