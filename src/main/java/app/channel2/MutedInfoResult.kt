/*
 * Builds a read-only mute state from a Gson JsonObject by reading the keys is_muted, description,
 * start_at, end_at and remaining_duration once, in the constructor. Each key follows the same
 * path: check that the key is present, fetch its element, convert a JSON primitive with Gson's
 * typed getter, and otherwise keep a default. The defaults are false for the flag, null for the
 * text and -1 for each of the three Long values. Conversion problems are logged through Logger and
 * swallowed, so a malformed field only falls back to its default and the other keys are still
 * read.
 */
package app.channel2

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import kotlin.reflect.KClass
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger

/**
 * The JsonObject is a plain constructor parameter, not a property, so it is read only during init
 * and later changes to it do not reach these fields.
 */
class MutedInfoResult(obj: JsonObject) {
    /**
     * Set to true only when is_muted is a primitive that Gson reads as true. It stays false when
     * the key is absent, holds JSON null, or holds an object or array.
     */
    val isMuted: Boolean
    /**
     * Null when description is absent or JSON null. A numeric or boolean primitive is kept as its
     * text, so 5 becomes "5".
     */
    val description: String?
    val startAt: Long
    /**
     * The end_at value, or -1 when the key is missing or cannot be read as a Long. It is assigned
     * after startAt and before remainingDuration.
     */
    val endAt: Long
    /**
     * Read on its own from remaining_duration with the same -1 fallback. Nothing here compares it
     * with endAt minus startAt.
     */
    val remainingDuration: Long

    /**
     * Prints all five parsed fields. An absent description appears as the text null.
     */
    override fun toString(): String {
        return "MutedInfoResult(isMuted=$isMuted, description=$description, startAt=$startAt, endAt=$endAt, remainingDuration=$remainingDuration)"
    }

    /**
     * Each val is assigned exactly once below. Every key has its own try blocks, so a failure on
     * one key never skips the keys after it.
     */
    init {
        val str = "is_muted"
        // This default survives when the key is absent or when every conversion path below leaves
        // mutedValue null.
        var muted = false
        // has() is also true for an explicit JSON null, because Gson stores it as JsonNull. That
        // case falls through the type checks below.
        if (obj.has(str)) {
            // Stays null unless a conversion succeeds; null is turned into false after the try.
            var mutedValue: Boolean? = null
            try {
                // JsonNull is neither a primitive, an object nor an array, so a null value matches
                // no branch and leaves mutedValue null.
                val jsonElementObj = obj.get(str)
                if (jsonElementObj is JsonPrimitive) {
                    // Fetches the same element again. The typed getter is then called on this
                    // reference.
                    val jsonElement = obj.get(str)
                    try {
                        // Only the branch matching the expected type is taken.
                        val jvmType: KClass<*> = Boolean::class
                        
                        // Because jvmType is Boolean, the Boolean branch is the one that runs.
                        // Gson's asBoolean returns a JSON boolean as it is and otherwise parses
                        // the primitive's text case-insensitively, so "TRUE" gives true and the
                        // number 1 gives false.
                        if (jvmType == Byte::class) mutedValue =
                            java.lang.Byte.valueOf(jsonElement.asByte) as Boolean?
                        else if (jvmType == Short::class) mutedValue =
                            java.lang.Short.valueOf(jsonElement.asShort) as Boolean?
                        else if (jvmType == Int::class) mutedValue =
                            Integer.valueOf(jsonElement.asInt) as Boolean?
                        else if (jvmType == Long::class) mutedValue =
                            java.lang.Long.valueOf(jsonElement.asLong) as Boolean?
                        else if (jvmType == Float::class) mutedValue =
                            java.lang.Float.valueOf(jsonElement.asFloat) as Boolean?
                        else if (jvmType == Double::class) mutedValue =
                            java.lang.Double.valueOf(jsonElement.asDouble) as Boolean?
                        else if (jvmType == BigDecimal::class) mutedValue =
                            jsonElement.asBigDecimal as Boolean?
                        else if (jvmType == BigInteger::class) mutedValue =
                            jsonElement.asBigInteger as Boolean?
                        else if (jvmType == Char::class) mutedValue =
                            Character.valueOf(jsonElement.asCharacter) as Boolean?
                        else if (jvmType == String::class) mutedValue =
                            jsonElement.asString as Boolean?
                        else if (jvmType == Boolean::class) mutedValue =
                            java.lang.Boolean.valueOf(jsonElement.asBoolean) as Boolean?
                        else if (jvmType == JsonObject::class) mutedValue =
                            jsonElement.asJsonObject as Boolean?
                        else if (jvmType == JsonPrimitive::class) mutedValue =
                            jsonElement.asJsonPrimitive as Boolean?
                        else if (jvmType == JsonArray::class) mutedValue =
                            jsonElement.asJsonArray as Boolean?
                        else if (jvmType == JsonNull::class) mutedValue =
                            jsonElement.asJsonNull as Boolean?
                        else if (jvmType == JsonElement::class) mutedValue =
                            jsonElement as Boolean?
                       
                    } catch (e: Exception) {
                        // Reached only when a getter or cast in the chain throws. The raw element
                        // is written to the dev log and mutedValue stays null.
                        if (jsonElement !is JsonNull) {
                            Logger.dev(
                                "Json parse expected : " + Boolean::class.java.simpleName + ", actual: " + jsonElement
                            )
                        }
                    }
                } else if (jsonElementObj is JsonObject) {
                    // A JsonObject is not a Boolean, so this cast raises ClassCastException. The
                    // outer catch handles it and the default applies. The array branch below
                    // behaves the same way.
                    mutedValue = obj.get(str) as Boolean?
                } else if (jsonElementObj is JsonArray) {
                    mutedValue = obj.get(str) as Boolean?
                }
            } catch (e: Exception) {
                
                // The outer handler passes the exception itself to Logger.d, while the inner one
                // logs a message that includes the element.
                Logger.d(e)
            }
            // Every path that left the value null, whether from JSON null, an object, an array or
            // a thrown getter, collapses to false here.
            muted = mutedValue ?: false
        }
        this.isMuted = muted
        val str2 = "description"
        // The if-expression yields the parsed text, or null immediately when the key is absent.
        val str3 = if (obj.has(str2)) {
            // Stays null for JSON null, objects, arrays and failed conversions. No empty-string
            // substitute is applied.
            var descriptionValue: String? = null
            try {
                val jsonElementObj2 = obj.get(str2)
                if (jsonElementObj2 is JsonPrimitive) {
                    val jsonElement2 = obj.get(str2)
                    try {
                        // A fixed String type selects the asString branch. It returns a
                        // primitive's text, so the boolean true becomes "true" and 3.0 keeps its
                        // JSON spelling.
                        val jvmType: KClass<*> = String::class
                        
                        if (jvmType == Byte::class) descriptionValue =
                            java.lang.Byte.valueOf(jsonElement2.asByte) as String?
                        else if (jvmType == Short::class) descriptionValue =
                            java.lang.Short.valueOf(jsonElement2.asShort) as String?
                        else if (jvmType == Int::class) descriptionValue =
                            Integer.valueOf(jsonElement2.asInt) as String?
                        else if (jvmType == Long::class) descriptionValue =
                            java.lang.Long.valueOf(jsonElement2.asLong) as String?
                        else if (jvmType == Float::class) descriptionValue =
                            java.lang.Float.valueOf(jsonElement2.asFloat) as String?
                        else if (jvmType == Double::class) descriptionValue =
                            java.lang.Double.valueOf(jsonElement2.asDouble) as String?
                        else if (jvmType == BigDecimal::class) descriptionValue =
                            jsonElement2.asBigDecimal as String?
                        else if (jvmType == BigInteger::class) descriptionValue =
                            jsonElement2.asBigInteger as String?
                        else if (jvmType == Char::class) descriptionValue =
                            Character.valueOf(jsonElement2.asCharacter) as String?
                        else if (jvmType == String::class) descriptionValue = jsonElement2.asString
                        else if (jvmType == Boolean::class) descriptionValue =
                            java.lang.Boolean.valueOf(jsonElement2.asBoolean) as String?
                        else if (jvmType == JsonObject::class) descriptionValue =
                            jsonElement2.asJsonObject as String?
                        else if (jvmType == JsonPrimitive::class) descriptionValue =
                            jsonElement2.asJsonPrimitive as String?
                        else if (jvmType == JsonArray::class) descriptionValue =
                            jsonElement2.asJsonArray as String?
                        else if (jvmType == JsonNull::class) descriptionValue =
                            jsonElement2.asJsonNull as String?
                        else if (jvmType == JsonElement::class) descriptionValue =
                            jsonElement2 as String?
                       
                    } catch (e2: Exception) {
                        // Logs the element that failed to convert and leaves descriptionValue
                        // null.
                        if (jsonElement2 !is JsonNull) {
                            Logger.dev(
                                "Json parse expected : " + String::class.java.simpleName + ", actual: " + jsonElement2
                            )
                        }
                    }
                } else if (jsonElementObj2 is JsonObject) {
                    // An object is not a String, so this cast throws and the outer catch below
                    // logs it. The array case matches.
                    descriptionValue = obj.get(str2) as String?
                } else if (jsonElementObj2 is JsonArray) {
                    descriptionValue = obj.get(str2) as String?
                }
            } catch (e3: Exception) {
                
                Logger.d(e3)
            }
            // The block's result. It may be null from either JSON null or a failed conversion, and
            // the code does not tell the two apart.
            descriptionValue
        } else {
            null
        }
        this.description = str3
        val str4 = "start_at"
        // The -1 is used both when start_at is absent and when its value cannot be read, so
        // callers cannot tell those cases apart.
        val longValue = if (obj.has(str4)) {
            // The fallback substituted after the try when no Long was obtained.
            val valueOf2 = -1L
            var startAtValue: Long? = null
            try {
                val jsonElementObj3 = obj.get(str4)
                if (jsonElementObj3 is JsonPrimitive) {
                    val jsonElement3 = obj.get(str4)
                    try {
                        val jvmType2: KClass<*> = Long::class
                        
                        // With Long fixed, the asLong branch runs. A JSON number gives its long
                        // value, so 12.9 becomes 12. A numeric string such as "42" is parsed to
                        // 42. A boolean, "abc" or "12.9" as a string throws, which the catch below
                        // logs, and the value ends up as -1.
                        if (jvmType2 == Byte::class) startAtValue =
                            java.lang.Byte.valueOf(jsonElement3.asByte) as Long?
                        else if (jvmType2 == Short::class) startAtValue =
                            java.lang.Short.valueOf(jsonElement3.asShort) as Long?
                        else if (jvmType2 == Int::class) startAtValue =
                            Integer.valueOf(jsonElement3.asInt) as Long?
                        else if (jvmType2 == Long::class) startAtValue =
                            jsonElement3.asLong
                        else if (jvmType2 == Float::class) startAtValue =
                            java.lang.Float.valueOf(jsonElement3.asFloat) as Long?
                        else if (jvmType2 == Double::class) startAtValue =
                            java.lang.Double.valueOf(jsonElement3.asDouble) as Long?
                        else if (jvmType2 == BigDecimal::class) startAtValue =
                            jsonElement3.asBigDecimal as Long?
                        else if (jvmType2 == BigInteger::class) startAtValue =
                            jsonElement3.asBigInteger as Long?
                        else if (jvmType2 == Char::class) startAtValue =
                            Character.valueOf(jsonElement3.asCharacter) as Long?
                        else if (jvmType2 == String::class) startAtValue =
                            jsonElement3.asString as Long?
                        else if (jvmType2 == Boolean::class) startAtValue =
                            java.lang.Boolean.valueOf(jsonElement3.asBoolean) as Long?
                        else if (jvmType2 == JsonObject::class) startAtValue =
                            jsonElement3.asJsonObject as Long?
                        else if (jvmType2 == JsonPrimitive::class) startAtValue =
                            jsonElement3.asJsonPrimitive as Long?
                        else if (jvmType2 == JsonArray::class) startAtValue =
                            jsonElement3.asJsonArray as Long?
                        else if (jvmType2 == JsonNull::class) startAtValue =
                            jsonElement3.asJsonNull as Long?
                        else if (jvmType2 == JsonElement::class) startAtValue =
                            jsonElement3 as Long?
                       
                    } catch (e4: Exception) {
                        // A failed Long conversion is logged with the raw element, and
                        // startAtValue stays null.
                        if (jsonElement3 !is JsonNull) {
                            Logger.dev(
                                "Json parse expected : " + Long::class.java.simpleName + ", actual: " + jsonElement3
                            )
                        }
                    }
                } else if (jsonElementObj3 is JsonObject) {
                    // Casting an object element to Long throws, so the outer catch logs it and the
                    // -1 fallback is used. Arrays take the same route.
                    startAtValue = obj.get(str4) as Long?
                } else if (jsonElementObj3 is JsonArray) {
                    startAtValue = obj.get(str4) as Long?
                }
            } catch (e5: Exception) {
                
                Logger.d(e5)
            }
            // The elvis operator already supplies -1, so orDefault is never null when !! runs. A
            // literal -1 in the JSON looks the same as the fallback.
            val orDefault: Long? = startAtValue ?: valueOf2
            orDefault!!.toLong()
        } else -1L
        // startAt is fixed here, before end_at is read. The two values are not checked against
        // each other.
        this.startAt = longValue
        val str5 = "end_at"
        // Follows the same steps as start_at. The inputs and fallbacks match, so 9.7 becomes 9 and
        // "x" becomes -1.
        val longValue2 = if (obj.has(str5)) {
            val valueOf = -1L
            var endAtValue: Long? = null
            try {
                val jsonElementObj4 = obj.get(str5)
                if (jsonElementObj4 is JsonPrimitive) {
                    val jsonElement4 = obj.get(str5)
                    try {
                        val jvmType3: KClass<*> = Long::class
                        
                        // The asLong branch is the one taken. Its truncation and string-parsing
                        // rules match those used for start_at.
                        if (jvmType3 == Byte::class) endAtValue = java.lang.Byte.valueOf(jsonElement4.asByte) as Long?
                        else if (jvmType3 == Short::class) endAtValue =
                            java.lang.Short.valueOf(jsonElement4.asShort) as Long?
                        else if (jvmType3 == Int::class) endAtValue =
                            Integer.valueOf(jsonElement4.asInt) as Long?
                        else if (jvmType3 == Long::class) endAtValue =
                            jsonElement4.asLong
                        else if (jvmType3 == Float::class) endAtValue =
                            java.lang.Float.valueOf(jsonElement4.asFloat) as Long?
                        else if (jvmType3 == Double::class) endAtValue =
                            java.lang.Double.valueOf(jsonElement4.asDouble) as Long?
                        else if (jvmType3 == BigDecimal::class) endAtValue =
                            jsonElement4.asBigDecimal as Long?
                        else if (jvmType3 == BigInteger::class) endAtValue =
                            jsonElement4.asBigInteger as Long?
                        else if (jvmType3 == Char::class) endAtValue =
                            Character.valueOf(jsonElement4.asCharacter) as Long?
                        else if (jvmType3 == String::class) endAtValue =
                            jsonElement4.asString as Long?
                        else if (jvmType3 == Boolean::class) endAtValue =
                            java.lang.Boolean.valueOf(jsonElement4.asBoolean) as Long?
                        else if (jvmType3 == JsonObject::class) endAtValue =
                            jsonElement4.asJsonObject as Long?
                        else if (jvmType3 == JsonPrimitive::class) endAtValue =
                            jsonElement4.asJsonPrimitive as Long?
                        else if (jvmType3 == JsonArray::class) endAtValue =
                            jsonElement4.asJsonArray as Long?
                        else if (jvmType3 == JsonNull::class) endAtValue =
                            jsonElement4.asJsonNull as Long?
                        else if (jvmType3 == JsonElement::class) endAtValue =
                            jsonElement4 as Long?
                       
                    } catch (e6: Exception) {
                        // Logs the element that failed to convert and leaves endAtValue at null,
                        // which later becomes -1.
                        if (jsonElement4 !is JsonNull) {
                            Logger.dev(
                                "Json parse expected : " + Long::class.java.simpleName + ", actual: " + jsonElement4
                            )
                        }
                    }
                } else if (jsonElementObj4 is JsonObject) {
                    // The cast from an object or array throws, and the outer catch leaves
                    // endAtValue null.
                    endAtValue = obj.get(str5) as Long?
                } else if (jsonElementObj4 is JsonArray) {
                    endAtValue = obj.get(str5) as Long?
                }
            } catch (e7: Exception) {
                
                Logger.d(e7)
            }
            // Null from any failed path is replaced by -1. The !! on the next line therefore
            // always has a value.
            val orDefault2: Long? = endAtValue ?: valueOf
            orDefault2!!.toLong()
        } else -1L
        this.endAt = longValue2
        val str6 = "remaining_duration"
        // The if-expression's value goes straight into the field, using the same -1 fallback as
        // the other two Longs.
        this.remainingDuration = if (obj.has(str6)) {
            val valueOf3 = -1L
            var remaining: Long? = null
            try {
                val jsonElementObj5 = obj.get(str6)
                if (jsonElementObj5 is JsonPrimitive) {
                    val jsonElement5 = obj.get(str6)
                    try {
                        // A fixed Long type sends the value through asLong, exactly as for
                        // start_at and end_at.
                        val jvmType4: KClass<*> = Long::class
                        
                        if (jvmType4 == Byte::class) remaining =
                            java.lang.Byte.valueOf(jsonElement5.asByte) as Long?
                        else if (jvmType4 == Short::class) remaining =
                            java.lang.Short.valueOf(jsonElement5.asShort) as Long?
                        else if (jvmType4 == Int::class) remaining =
                            Integer.valueOf(jsonElement5.asInt) as Long?
                        else if (jvmType4 == Long::class) remaining =
                            jsonElement5.asLong
                        else if (jvmType4 == Float::class) remaining =
                            java.lang.Float.valueOf(jsonElement5.asFloat) as Long?
                        else if (jvmType4 == Double::class) remaining =
                            java.lang.Double.valueOf(jsonElement5.asDouble) as Long?
                        else if (jvmType4 == BigDecimal::class) remaining =
                            jsonElement5.asBigDecimal as Long?
                        else if (jvmType4 == BigInteger::class) remaining =
                            jsonElement5.asBigInteger as Long?
                        else if (jvmType4 == Char::class) remaining =
                            Character.valueOf(jsonElement5.asCharacter) as Long?
                        else if (jvmType4 == String::class) remaining =
                            jsonElement5.asString as Long?
                        else if (jvmType4 == Boolean::class) remaining =
                            java.lang.Boolean.valueOf(jsonElement5.asBoolean) as Long?
                        else if (jvmType4 == JsonObject::class) remaining =
                            jsonElement5.asJsonObject as Long?
                        else if (jvmType4 == JsonPrimitive::class) remaining =
                            jsonElement5.asJsonPrimitive as Long?
                        else if (jvmType4 == JsonArray::class) remaining =
                            jsonElement5.asJsonArray as Long?
                        else if (jvmType4 == JsonNull::class) remaining =
                            jsonElement5.asJsonNull as Long?
                        else if (jvmType4 == JsonElement::class) remaining =
                            jsonElement5 as Long?
                       
                    } catch (e8: Exception) {
                        // A value that is not a number and not a numeric string is logged here,
                        // and remaining stays null.
                        if (jsonElement5 !is JsonNull) {
                            Logger.dev(
                                "Json parse expected : " + Long::class.java.simpleName + ", actual: " + jsonElement5
                            )
                        }
                    }
                } else if (jsonElementObj5 is JsonObject) {
                    // The cast from an object or array throws here, and the outer catch logs it.
                    remaining = obj.get(str6) as Long?
                } else if (jsonElementObj5 is JsonArray) {
                    remaining = obj.get(str6) as Long?
                }
            } catch (e9: Exception) {
                
                // After logging, execution continues to the elvis fallback, so a failure yields -1
                // rather than an exception from the constructor.
                Logger.d(e9)
            }
            (remaining ?: valueOf3).toLong()
        } else -1L
    }
}
