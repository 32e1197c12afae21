package app.member2

import app.feed.MyMemberStateFilter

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
    internal fun matches(myMemberStateFilter: MyMemberStateFilter): Boolean {
        return when (myMemberStateFilter) {
            MyMemberStateFilter.ALL -> true
            MyMemberStateFilter.JOINED -> this == JOINED
            MyMemberStateFilter.INVITED -> this == INVITED
            MyMemberStateFilter.INVITED_BY_FRIEND, MyMemberStateFilter.INVITED_BY_NON_FRIEND -> this == INVITED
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
