package app.serializers

import app.model.CsvColor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Stores a CsvColor as its hex string. Deserialize passes that string back to the CsvColor
 * constructor, so both sides must agree on the format.
 */
object CsvColorSerializer : KSerializer<CsvColor> {
	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CSVColor class", PrimitiveKind.STRING)
	override fun serialize(
		encoder: Encoder, value: CsvColor,
	) {
		encoder.encodeString(value.getColorHexString())
	}

	override fun deserialize(decoder: Decoder): CsvColor {
		return CsvColor(decoder.decodeString())
	}
}
