/*
 * Holds the settings for creating a group channel, where the cover, the members and the operators
 * each live in one two-sided field that stores either a Left value (a URL or ids) or a Right value
 * (a file or users). Each public pair of properties reads and writes one shared backing field, so
 * assigning one side replaces whatever the other side held. List setters drop entries with empty
 * ids before storing. copy assigns the scalar fields directly and asks
 * SelectionUtils.copyEitherValues which side of each pair to carry into the new instance.
 */
package app.query

import app.member2.User
import app.util.SelectionUtils
import app.util.TokenOrTimestamp
import java.io.File

class GroupChannelCreateParams {
    /**
     * Assigning a URL stores it as Left and replaces any file, while assigning null clears the
     * shared field, so coverImage becomes null too.
     */
    var coverUrl: String?
        get() = coverUrlOrImage?.left
        set(value) { this.coverUrlOrImage = value?.let { TokenOrTimestamp.Left(it) } }

    /**
     * Shares coverUrlOrImage with coverUrl: a file is stored as Right and replaces any URL.
     */
    var coverImage: File?
        get() = coverUrlOrImage?.right
        set(value) { this.coverUrlOrImage = value?.let { TokenOrTimestamp.Right(it) } }

    /**
     * Its setter is private, so only the two cover properties write it, while other code in the
     * module can read which side is held.
     */
    internal var coverUrlOrImage: TokenOrTimestamp<String, File>? = null
        private set

    /**
     * Empty strings are filtered out before storing, so ["a", "", " "] is stored as ["a", " "];
     * blank but non-empty ids stay. When nothing is stored, the getter yields an empty list rather
     * than null.
     */
    var userIds: List<String>
        get() = _users?.left ?: emptyList()
        set(value) { _users = TokenOrTimestamp.Left(value.filter { it.isNotEmpty() }) }

    /**
     * Shares _users with userIds, so assigning users replaces any ids; users whose userId is empty
     * are dropped. The setter takes a non-null list, so an empty list stores an empty Right rather
     * than clearing the field.
     */
    var users: List<User>
        get() = _users?.right ?: emptyList()
        set(value) { _users = TokenOrTimestamp.Right(value.filter { it.userId.isNotEmpty() }) }

    /**
     * Unlike the member lists, operator lists are nullable: assigning null clears _operators, so
     * both operator views return null.
     */
    var operatorUserIds: List<String>?
        get() = _operators?.left
        set(list) {
            _operators = list?.let { TokenOrTimestamp.Left(list.filter { it.isNotEmpty() }) }
        }

    var operators: List<User>?
        get() = _operators?.right
        set(list) {
            _operators = list?.let { TokenOrTimestamp.Right(list.filter { it.userId.isNotEmpty() }) }
        }

    /**
     * Null until userIds or users is assigned; neither setter can put null back, because both take
     * non-null lists.
     */
    internal var _users: TokenOrTimestamp<List<String>, List<User>>? = null
        private set

    internal var _operators: TokenOrTimestamp<List<String>, List<User>>? = null
        private set

    /**
     * The remaining fields start as null and copy transfers them one to one.
     */
    var isSuper: Boolean? = null
    var isBroadcast: Boolean? = null
    var isExclusive: Boolean? = null
    var isPublic: Boolean? = null
    var isEphemeral: Boolean? = null
    var isDistinct: Boolean? = null
    var isDiscoverable: Boolean? = null
    var channelUrl: String? = null
    var name: String? = null
    var data: String? = null
    var customType: String? = null
    var accessCode: String? = null
    var strict: Boolean? = null
    var messageSurvivalSeconds: Int? = null

    /**
     * Each argument defaults to this instance's current value, so for scalar fields copy(name =
     * "x") changes only the name.
     */
    fun copy(
        coverUrl: String? = this.coverUrl,
        coverImage: File? = this.coverImage,
        userIds: List<String> = this.userIds,
        users: List<User> = this.users,
        operatorUserIds: List<String>? = this.operatorUserIds,
        operators: List<User>? = this.operators,
        isSuper: Boolean? = this.isSuper,
        isBroadcast: Boolean? = this.isBroadcast,
        isExclusive: Boolean? = this.isExclusive,
        isPublic: Boolean? = this.isPublic,
        isEphemeral: Boolean? = this.isEphemeral,
        isDistinct: Boolean? = this.isDistinct,
        isDiscoverable: Boolean? = this.isDiscoverable,
        channelUrl: String? = this.channelUrl,
        name: String? = this.name,
        data: String? = this.data,
        customType: String? = this.customType,
        accessCode: String? = this.accessCode,
        strict: Boolean? = this.strict,
        messageSurvivalSeconds: Int? = this.messageSurvivalSeconds
    ): GroupChannelCreateParams {
        // A fresh instance starts with every backing field null, so only values assigned below end
        // up in it.
        return GroupChannelCreateParams().apply {
            this.isSuper = isSuper
            this.isBroadcast = isBroadcast
            this.isExclusive = isExclusive
            this.isPublic = isPublic
            this.isEphemeral = isEphemeral
            this.isDistinct = isDistinct
            this.isDiscoverable = isDiscoverable
            this.channelUrl = channelUrl
            this.name = name
            this.data = data
            this.customType = customType
            this.accessCode = accessCode
            this.strict = strict
            this.messageSurvivalSeconds = messageSurvivalSeconds

            // Each pair holds only one side, so pick which of the two values the copy keeps
            val (coverImageTemp, coverUrlTemp) = SelectionUtils.copyEitherValues(
                this@GroupChannelCreateParams.coverImage,
                coverImage,
                this@GroupChannelCreateParams.coverUrl,
                coverUrl
            )
            // The null checks keep a null result out of the setters, because assigning null would
            // clear the cover field that the previous line may have just set.
            if (coverImageTemp != null) this.coverImage = coverImageTemp
            if (coverUrlTemp != null) this.coverUrl = coverUrlTemp

            // Empty member lists are turned into null, so they count as unset when the side to
            // keep is chosen; the getters report an absent field as an empty list.
            val usersOrNull =
                if (this@GroupChannelCreateParams.users.isEmpty()) null
                else this@GroupChannelCreateParams.users
            val usersOrNullArg = if (users.isEmpty()) null else users
            val userIdsOrNull =
                if (this@GroupChannelCreateParams.userIds.isEmpty()) null
                else this@GroupChannelCreateParams.userIds
            val userIdsOrNullArg = if (userIds.isEmpty()) null else userIds

            val (usersTemp, userIdsTemp) =
                SelectionUtils.copyEitherValues(usersOrNull, usersOrNullArg, userIdsOrNull, userIdsOrNullArg)
            // If both results are null, the copy's _users stays null and both member getters
            // return empty lists.
            if (usersTemp != null) this.users = usersTemp.toList()
            if (userIdsTemp != null) this.userIds = userIdsTemp.toList()

            // Operator lists skip the empty-to-null step, so an empty operator list takes part in
            // the choice as a value.
            val (operatorsTemp, operatorUserIdsTemp) =
                SelectionUtils.copyEitherValues(
                    this@GroupChannelCreateParams.operators,
                    operators,
                    this@GroupChannelCreateParams.operatorUserIds,
                    operatorUserIds
                )
            if (operatorsTemp != null) this.operators = operatorsTemp.toList()
            if (operatorUserIdsTemp != null) this.operatorUserIds = operatorUserIdsTemp.toList()
        }
    }

    /**
     * Same as copy with no arguments, so every argument takes this instance's current value.
     */
    fun clone(): GroupChannelCreateParams = copy()

    /**
     * Compares through the public getters rather than the backing fields, so two instances match
     * when every view returns an equal value; list comparison uses List equality, which relies on
     * User.equals.
     */
    internal fun propertyEquals(other: Any?): Boolean {
        // Null or any other type yields false.
        if (other !is GroupChannelCreateParams) return false

        val p1 = this
        val p2 = other as GroupChannelCreateParams

        if (p1.coverUrl != p2.coverUrl) return false
        if (p1.coverImage != p2.coverImage) return false
        if (p1.userIds != p2.userIds) return false
        if (p1.users != p2.users) return false
        if (p1.operatorUserIds != p2.operatorUserIds) return false
        if (p1.operators != p2.operators) return false
        if (p1.isSuper != p2.isSuper) return false
        if (p1.isBroadcast != p2.isBroadcast) return false
        if (p1.isExclusive != p2.isExclusive) return false
        if (p1.isPublic != p2.isPublic) return false
        if (p1.isEphemeral != p2.isEphemeral) return false
        if (p1.isDistinct != p2.isDistinct) return false
        if (p1.isDiscoverable != p2.isDiscoverable) return false
        if (p1.channelUrl != p2.channelUrl) return false
        if (p1.name != p2.name) return false
        if (p1.data != p2.data) return false
        if (p1.customType != p2.customType) return false
        if (p1.accessCode != p2.accessCode) return false
        if (p1.strict != p2.strict) return false
        if (p1.messageSurvivalSeconds != p2.messageSurvivalSeconds) return false

        return true
    }

    /**
     * Prints every public view, with the operators list under the key operatorUsers.
     */
    override fun toString(): String {
        return "GroupChannelCreateParams(" +
                "coverUrl=$coverUrl, " +
                "coverImage=$coverImage, " +
                "userIds=$userIds, " +
                "users=$users, " +
                "operatorUserIds=$operatorUserIds, " +
                "operatorUsers=$operators, " +
                "isSuper=$isSuper, " +
                "isBroadcast=$isBroadcast, " +
                "isExclusive=$isExclusive, " +
                "isPublic=$isPublic, " +
                "isEphemeral=$isEphemeral, " +
                "isDistinct=$isDistinct, " +
                "isDiscoverable=$isDiscoverable, " +
                "channelUrl=$channelUrl, " +
                "name=$name, " +
                "data=$data, " +
                "customType=$customType, " +
                "accessCode=$accessCode, " +
                "strict=$strict, " +
                "messageSurvivalSeconds=$messageSurvivalSeconds" +
                ")"
    }
}
