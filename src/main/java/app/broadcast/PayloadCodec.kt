/*
 * Turns JSON into Base64 bytes and then XORs each byte with the low 8 bits of its index; decoding
 * does the reverse. Because XOR undoes itself, the same mask both encodes and decodes. For
 * example, at index 257 the mask is 0xff and 257 = 1.
 */
package app.broadcast

import android.util.Base64
import app.response.ChatFacade
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import logging.Logger

internal object PayloadCodec {
    internal fun decodePayload(payload: ByteArray, byteModification: Boolean): JsonObject? {
        return try {
            // Pass false for payloads that were not masked; their bytes go straight to Base64
            // decoding.
            val encodedPayload = if (byteModification) {
                ByteArray(payload.size) {
                    ((0xff and it) xor payload[it].toInt()).toByte()
                }
            } else {
                payload.copyOf()
            }
            // A failure in Base64 decoding, JSON parsing or the JSON-object check ends in the
            // catches below, which return null.
            JsonParser.parseString(String(Base64.decode(encodedPayload, Base64.DEFAULT))).asJsonObject
        } catch (e: IllegalArgumentException) {
            Logger.w(e)
            null
        } catch (e: JsonSyntaxException) {
            Logger.w(e)
            null
        } catch (e: Exception) {
            Logger.w(e)
            null
        }
    }

    internal fun encodePayload(jsonObject: JsonObject): ByteArray {
        // Changes the caller's object by adding or overwriting a "version" property before it is
        // encoded.
        jsonObject.addProperty("version", ChatFacade.getSdkVersion())
        return Base64.encode(jsonObject.toString().toByteArray(), Base64.DEFAULT).let {
            ByteArray(it.size) { i ->
                ((0xFF and i) xor it[i].toInt()).toByte()
            }
        }
    }
}
