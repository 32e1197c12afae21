/*
 * Stores the app's ReplySelectType as its value string and restores it through
 * ReplySelectType.from.
 */
package app.serializers

import app.reply.ReplySelectType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ThreadReplySelectTypeSerializer : KSerializer<ReplySelectType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Thread reply select type enum class", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: ReplySelectType) {
        encoder.encodeString(value.value)
    }

    /**
     * No fallback is applied here, so whatever from does with an unrecognized string is what
     * callers get.
     */
    override fun deserialize(decoder: Decoder): ReplySelectType = ReplySelectType.from(decoder.decodeString())
}
