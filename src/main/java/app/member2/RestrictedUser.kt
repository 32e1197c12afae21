/*
 * Represents a user under a restriction, muted or banned, that is read from JSON and written as
 * bytes through a private Gson-based serializer held in the companion. Reading a payload takes
 * "restriction_type", resolves it to a RestrictionType and creates the user via newInstance with
 * the main chat context. Writing turns the user into JSON, which is the parent's JSON with the
 * restriction info added.
 */
package app.member2

import app.broadcast.GsonSerializer
import app.broadcast.GsonSerializerAdapter
import app.response.ChatFacade
import chat.main.ChatSession
import com.google.gson.JsonObject
import app.util.getOrNull

class RestrictedUser internal constructor(context: ChatSession, obj: JsonObject, restrictionType: RestrictionType) :
    User(context, obj) {

    companion object {
        private object RestrictedUserSerializer : GsonSerializer() {
            override fun fromJson(jsonObject: JsonObject): RestrictedUser {
                val restrictionType: RestrictionType? =
                    jsonObject.getOrNull<String>("restriction_type")?.let { RestrictionType.from(it) }
                // A missing or unrecognized "restriction_type" becomes MUTED, so "banned" gives
                // BANNED but "kicked" gives MUTED.
                return newInstance(jsonObject, restrictionType ?: RestrictionType.MUTED)
            }

            override fun toJson(value: Any?): JsonObject {
                return (value as RestrictedUser).toJson().asJsonObject
            }
        }

        private val serializer: GsonSerializer = RestrictedUserSerializer

        @JvmStatic
        fun buildFromSerializedData(bs: ByteArray): RestrictedUser? {
            // When the first attempt returns null it retries once with false as the second
            // argument; a second null is returned as null.
            return (serializer.deserialize(bs) ?: serializer.deserialize(bs, false)) as RestrictedUser?
        }

        internal fun newInstance(obj: JsonObject, restrictionType: RestrictionType): RestrictedUser {
            return RestrictedUser(ChatFacade.sendbirdChatMain.context, obj, restrictionType)
        }
    }

   /**
    * Built from the same JSON object that the User constructor receives.
    */
   val restrictionInfo: RestrictionInfo = RestrictionInfo.newInstance(obj, restrictionType)

    override fun serialize(): ByteArray {
        return RestrictedUser.Companion.serializer.serialize(this)
    }

    override fun toJson(): JsonObject {
        val obj: JsonObject = super.toJson().asJsonObject
        // Adds the restriction fields to the parent's JSON object, which is then returned.
        restrictionInfo.applyJson(obj)
        return obj
    }

    override fun toString(): String {
        return "RestrictedUser(restrictionInfo=$restrictionInfo) " + super.toString()
    }

    class RestrictedUserSerializerAdapter : GsonSerializerAdapter(serializer)
}
