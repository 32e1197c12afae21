package app.userlist

/** The order a member list comes in. */
enum class MemberListOrder(val value: String) {
    MEMBER_NICKNAME_ALPHABETICAL("member_nickname_alphabetical"),
}
