package app.member2

import com.google.gson.JsonObject

/** Why and until when a user is muted or banned, as the server reports it with the user. */
class RestrictionInfo private constructor(
    val description: String?,
    /** End of the restriction in ms; -1 when it has no end. */
    val endTime: Long,
    val restrictionType: RestrictionType
) {
    /** Milliseconds left until the restriction ends; -1 when it has no end. */
    val remainingDuration: Long
        get() = if (endTime < 0) -1L else maxOf(0L, endTime - System.currentTimeMillis())

    /** Writes the restriction into a user's JSON, in the keys [newInstance] reads. */
    internal fun applyJson(obj: JsonObject) {
        obj.addProperty("restriction_type", restrictionType.value)
        description?.let { obj.addProperty("description", it) }
        obj.addProperty("end_at", endTime)
    }

    override fun toString(): String =
        "RestrictionInfo(description=$description, endTime=$endTime, restrictionType=$restrictionType)"

    companion object {
        internal fun newInstance(obj: JsonObject, restrictionType: RestrictionType): RestrictionInfo {
            val description = obj.get("description")?.takeIf { it.isJsonPrimitive }?.asString
            val endTime = obj.get("end_at")?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() } ?: -1L
            return RestrictionInfo(description, endTime, restrictionType)
        }
    }
}
