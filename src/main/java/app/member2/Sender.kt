package app.member2

import app.broadcast.GsonSerializer
import app.broadcast.GsonSerializerAdapter
import chat.main.ChatSession
import com.google.gson.JsonObject

/** The user who sent a message, with the role they had in the channel when they sent it. */
class Sender internal constructor(context: ChatSession?, obj: JsonObject) : User(context, obj) {
    val role: String = obj.get("role")?.takeIf { it.isJsonPrimitive }?.asString ?: "none"

    override fun toJson(): JsonObject = super.toJson().apply { addProperty("role", role) }

    class SenderSerializer : GsonSerializerAdapter(object : GsonSerializer() {
        override fun toJson(value: Any?): JsonObject = (value as Sender).toJson()
        override fun fromJson(jsonObject: JsonObject): Any = Sender(null, jsonObject)
    })

    companion object {
        /** The sender of a message that [user] sends now with [role]; null without a user. */
        @JvmStatic
        fun toSender(user: User?, role: Any?): Sender? {
            user ?: return null
            val obj = user.toJson().apply { addProperty("role", role?.toString()?.lowercase() ?: "none") }
            return Sender(user.context, obj)
        }
    }
}
