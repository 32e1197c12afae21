package app.member2

import app.feed.MembershipFilter2

enum class MemberState(val value: String) {
    NONE("none"),

    /**
     * The member is invited and hasn't accepted the invitation yet.
     */
    INVITED("invited"),

    /**
     * The member is joined to the channel.
     */
    JOINED("joined"),

    /**
     * The member left the channel.
     */
    LEFT("left");

    /**
     * Both invited-by filters accept any INVITED member because the state does not record who sent
     * the invite. NONE and LEFT match only ALL.
     */
    internal fun matches(myMemberStateFilter: MembershipFilter2): Boolean {
        return when (myMemberStateFilter) {
            MembershipFilter2.ALL -> true
            MembershipFilter2.JOINED -> this == JOINED
            MembershipFilter2.INVITED -> this == INVITED
            MembershipFilter2.INVITED_BY_FRIEND, MembershipFilter2.INVITED_BY_NON_FRIEND -> this == INVITED
        }
    }

    companion object {
        /**
         * The match ignores case, so "Joined" gives JOINED. Null or unknown strings give
         * defaultValue.
         */
        internal fun from(str: String?, defaultValue: MemberState = NONE): MemberState =
            values().firstOrNull { it.value.equals(str, true) } ?: defaultValue
    }
}
