/*
 * Writes a String property that already holds JSON text as real nested JSON rather than as a
 * quoted string, and turns it back into text when reading.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** JSON 문자열을 JsonElement 그대로 쓰고, 읽을 때는 JsonElement 를 문자열로 돌려준다 */
internal object StringJsonSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("StringJsonSerializer", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: String) {
        // parseToJsonElement throws on malformed text, so the value must be valid JSON even though
        // the descriptor declares a STRING kind.
        encoder.encodeSerializableValue(JsonElement.serializer(), Json.Default.parseToJsonElement(value))
    }

    override fun deserialize(decoder: Decoder): String {
        // The element is printed in compact form, so formatting is not kept: { "a" : 1 } comes
        // back as {"a":1}.
        return decoder.decodeSerializableValue(JsonElement.serializer()).toString()
    }

}
