package command

import app.command.CommandType
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

class MemberCountResponse(payload: String) :
    ReceiveSBCommand(CommandType.MCNT, payload) {

    val groupChannelMemberCountDataList: List<GroupChannelMemberCountData> = parseGroupChannels(json)
    val openChannelMemberCountDataList: List<OpenChannelMemberCountData> = parseOpenChannels(json)

    private fun parseGroupChannels(json: JsonObject): List<GroupChannelMemberCountData> {
        val groupChannels = json.getOrNull<JsonArray>("group_channels") { it.asJsonArray }
            ?.mapNotNull { ch -> ch.convertOrNull<JsonObject> { it.asJsonObject } }
            ?: emptyList()

        return groupChannels.mapNotNull { obj ->
            val channelUrl = obj.getOrNull<String>("channel_url") { it.asString } ?: return@mapNotNull null
            val timestamp = obj.getOrNull<Long>("ts") { it.asLong } ?: return@mapNotNull null
            GroupChannelMemberCountData(obj, channelUrl, timestamp)
        }
    }

    private fun parseOpenChannels(json: JsonObject): List<OpenChannelMemberCountData> {
        val openChannels = json.getOrNull<JsonArray>("open_channels") { it.asJsonArray }
            ?.mapNotNull { ch -> ch.convertOrNull<JsonObject> { it.asJsonObject } }
            ?: emptyList()

        return openChannels.mapNotNull { obj ->
            val channelUrl = obj.getOrNull<String>("channel_url") { it.asString } ?: return@mapNotNull null
            val timestamp = obj.getOrNull<Long>("ts") { it.asLong } ?: return@mapNotNull null
            val participantCount = obj.getOrNull<Int>("participant_count") { it.asInt } ?: return@mapNotNull null
            OpenChannelMemberCountData(obj, channelUrl, timestamp, participantCount)
        }
    }

    // Reads the value under key: primitives are converted, objects and arrays are cast, anything else is null.
    private inline fun <reified T : Any> JsonObject.getOrNull(key: String, convert: (JsonElement) -> T): T? {
        if (!has(key)) return null
        return try {
            when (val element = get(key)) {
                is JsonPrimitive -> element.convertOrNull(convert)
                is JsonObject, is JsonArray -> element as T
                else -> null
            }
        } catch (e: Exception) {
            Logger.debug(e)
            null
        }
    }

    // Converts the element, logging a type mismatch unless the element is a JSON null.
    private inline fun <reified T : Any> JsonElement.convertOrNull(convert: (JsonElement) -> T): T? {
        return try {
            convert(this)
        } catch (e: Exception) {
            if (this !is JsonNull) {
                Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
            }
            null
        }
    }
}
