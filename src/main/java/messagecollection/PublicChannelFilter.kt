/*
 * Predicate that keeps only group channels marked public.
 */
package messagecollection

import app.channel.GroupChannel

internal object PublicChannelFilter : (GroupChannel) -> Boolean {
    override fun invoke(groupChannel: GroupChannel): Boolean {
        return groupChannel.isPublic
    }
}
