package app.serializers

import app.model.Color2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores a Color2 as its hex string. Deserialize passes that string back to the Color2
 * constructor, so both sides must agree on the format.
 */
object CsvColorSerializer : KSerializer<Color2> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CSVColor class", PrimitiveKind.STRING)
	override fun serialize(
		encoder: Encoder, value: Color2,
	) {
		encoder.encodeString(value.getColorHexString())
	}

	override fun deserialize(decoder: Decoder): Color2 {
		return Color2(decoder.decodeString())
	}
}
