/*
 * Stores the Sendbird ReplyType as its value string and rebuilds it with ReplyType.from, so the
 * result depends on from mapping that string back.
 */
package app.serializers

import com.sendbird.android.message.ReplyType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ReplyTypeSerializer : KSerializer<ReplyType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ReplyType enum class", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: ReplyType) {
        encoder.encodeString(value.value)
    }

    /**
     * No fallback is applied here, so callers get whatever ReplyType.from returns for an unknown
     * string.
     */
    override fun deserialize(decoder: Decoder): ReplyType = ReplyType.from(decoder.decodeString())
}
