/*
 * Converts an Android color int to an eight-digit "#AARRGGBB" string for storage and parses it
 * back.
 */
package app.serializers

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** ColorInt 를 "#AARRGGBB" 형식의 문자열로 변환 */
object ColorIntSerializer: KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ColorInt", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: Int) {
        // The mask keeps only the low 32 bits, so a negative int such as -1 prints as #FFFFFFFF
        // and not as 16 sign-extended digits.
        encoder.encodeString(String.format("#%08X", (0xFFFFFFFF.toULong().toLong() and value.toLong())))
    }

    override fun deserialize(decoder: Decoder): Int {
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        return Color.parseColor(decoder.decodeString())
    }
}
