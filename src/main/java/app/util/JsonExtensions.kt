/*
 * Converts Gson trees to Kotlin values and back, and wraps JSON as OkHttp request bodies. The
 * readers share one pattern: a reified type T picks a Gson accessor such as asInt, asString or
 * asJsonObject. Any exception from that accessor is caught, logged at dev level unless the element
 * is JSON null, and turned into null. The readers differ only in what they do with that null:
 * return it, throw MalformedDataException, or fall back to a default. The writers go through
 * addIfNonNull, which decides which values become JSON properties and which are skipped without
 * error.
 */
package app.util

import app.broadcast.GsonHolder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import error.MalformedDataException
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType

/**
 * Reads this element as T or throws MalformedDataException. A failed accessor, a JSON null read as
 * a scalar and a T outside the supported list all end in that same exception, so the message,
 * which holds only the expected class and the element, cannot tell them apart.
 */
inline fun <reified T> JsonElement.coerceToTypedValue(): T =
	try {
		// Dispatch on the reified class works only because the function is inline. A string
		// primitive such as "42" still reads as Int 42 because Gson's numeric getters parse string
		// primitives, while "4x" throws and lands in the catch below.
		when (T::class) {
			Byte           ::class -> asByte           as T
			Short          ::class -> asShort          as T
			Int            ::class -> asInt            as T
			Long           ::class -> asLong           as T
			Float          ::class -> asFloat          as T
			Double         ::class -> asDouble         as T
			BigDecimal     ::class -> asBigDecimal     as T
			BigInteger     ::class -> asBigInteger     as T
			Char           ::class -> asCharacter      as T
			String         ::class -> asString         as T
			Boolean        ::class -> asBoolean        as T
			JsonObject     ::class -> asJsonObject     as T
			JsonPrimitive  ::class -> asJsonPrimitive  as T
			JsonArray      ::class -> asJsonArray      as T
			JsonNull       ::class -> asJsonNull       as T
			JsonElement    ::class -> this             as T
			
			else -> null
		}
	} catch (ignore: Exception) {
		// JSON null is an expected outcome, so it is not logged; any other mismatch is logged with
		// the expected simple class name and the element text.
		if (this !is JsonNull)
			Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $this")
		null
	} ?: throw MalformedDataException("expected type ${T::class}, found $this")

// Reads this element as T; null when it cannot be read as that type.
inline fun <reified T> JsonElement.toTypedValue(): T? =
	try {
		// A T with no branch here returns null without logging, because the else branch never
		// throws and so never reaches the catch.
		when (T::class) {
			Byte           ::class -> asByte           as T
			Short          ::class -> asShort          as T
			Int            ::class -> asInt            as T
			Long           ::class -> asLong           as T
			Float          ::class -> asFloat          as T
			Double         ::class -> asDouble         as T
			BigDecimal     ::class -> asBigDecimal     as T
			BigInteger     ::class -> asBigInteger     as T
			Char           ::class -> asCharacter      as T
			String         ::class -> asString         as T
			Boolean        ::class -> asBoolean        as T
			JsonObject     ::class -> asJsonObject     as T
			JsonPrimitive  ::class -> asJsonPrimitive  as T
			JsonArray      ::class -> asJsonArray      as T
			JsonNull       ::class -> asJsonNull       as T
			JsonElement    ::class -> this             as T
			
			else -> null
		}
	} catch (ignore: Exception) {
		if (this !is JsonNull)
			Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $this")
		null
	}

/**
 * Returns the value under key as T, or null when the key is absent, holds JSON null, or cannot be
 * read as T. An explicit JSON null gives null even when T is JsonNull or JsonElement, because
 * JsonNull falls to the outer else branch before any accessor runs.
 */
inline fun <reified T> JsonObject.getOrNull(key: String): T? =
	if (has(key))
		try {
			// Objects and arrays skip the accessor table and are cast straight to T. Because T is
			// reified the cast is checked, so asking for a String from {"a":1} throws
			// ClassCastException, which the outer catch logs through Logger.d and turns into null.
			when (this[key]) {
				is JsonPrimitive -> try {
					when (T::class) {
						Byte::class -> get(key).asByte as T
						Short::class -> get(key).asShort as T
						Int::class -> get(key).asInt as T
						Long::class -> get(key).asLong as T
						Float::class -> get(key).asFloat as T
						Double::class -> get(key).asDouble as T
						BigDecimal::class -> get(key).asBigDecimal as T
						BigInteger::class -> get(key).asBigInteger as T
						Char::class -> get(key).asCharacter as T
						String::class -> get(key).asString as T
						Boolean::class -> get(key).asBoolean as T
						JsonObject::class -> get(key).asJsonObject as T
						JsonPrimitive::class -> get(key).asJsonPrimitive as T
						JsonArray::class -> get(key).asJsonArray as T
						JsonNull::class -> get(key).asJsonNull as T
						JsonElement::class -> get(key) as T
						else -> null
					}
				} catch (ignore: Exception) {
					if (get(key) !is JsonNull)
						Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: ${get(key)}")
					null
				}
				is JsonObject, is JsonArray -> get(key) as T
				else -> null
			}
		} catch (e: Exception) {
			Logger.d(e)
			null
		} else null

/**
 * Uses the same lookup as getOrNull, but every null outcome, including a missing key, throws
 * MalformedDataException with lazyMessage's text. The default message is built only on failure;
 * for a missing Int under "id" it reads "Expected Int value with key=id in {...}."
 */
inline fun <reified T> JsonObject.getOrThrow(key: String, lazyMessage: () -> String = { expectedValueError(T::class.java.simpleName, key, this) }): T =
	if (has(key))
		try {
			when (this[key]) {
				is JsonPrimitive -> try {
					when (T::class) {
						Byte::class -> get(key).asByte as T
						Short::class -> get(key).asShort as T
						Int::class -> get(key).asInt as T
						Long::class -> get(key).asLong as T
						Float::class -> get(key).asFloat as T
						Double::class -> get(key).asDouble as T
						BigDecimal::class -> get(key).asBigDecimal as T
						BigInteger::class -> get(key).asBigInteger as T
						Char::class -> get(key).asCharacter as T
						String::class -> get(key).asString as T
						Boolean::class -> get(key).asBoolean as T
						JsonObject::class -> get(key).asJsonObject as T
						JsonPrimitive::class -> get(key).asJsonPrimitive as T
						JsonArray::class -> get(key).asJsonArray as T
						JsonNull::class -> get(key).asJsonNull as T
						JsonElement::class -> get(key) as T
						else -> null
					}
				} catch (ignore : Exception) {
					if (get(key) !is JsonNull)
						Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: ${get(key)}")
					null
				}
				is JsonObject, is JsonArray -> get(key) as T
				else -> null
			}
		} catch (e: Exception) {
			Logger.d(e)
			null
		} ?: throw MalformedDataException(lazyMessage())
	else throw MalformedDataException(lazyMessage())

/**
 * A null-safe form of getOrNull that takes the object as a parameter. A null m, a missing key,
 * JSON null or an unreadable value all return default, and a nullable T lets callers pass null as
 * that default.
 */
inline fun <reified T> getOrDefault(m:JsonObject?, key: String, default: T): T =
	if (m == null) {
		default
	} else {
		(if (m.has(key))
			try {
				when (m[key]) {
					is JsonPrimitive -> try {
						when (T::class) {
							Byte::class -> m[key].asByte as T
							Short::class -> m[key].asShort as T
							Int::class -> m[key].asInt as T
							Long::class -> m[key].asLong as T
							Float::class -> m[key].asFloat as T
							Double::class -> m[key].asDouble as T
							BigDecimal::class -> m[key].asBigDecimal as T
							BigInteger::class -> m[key].asBigInteger as T
							Char::class -> m[key].asCharacter as T
							String::class -> m[key].asString as T
							Boolean::class -> m[key].asBoolean as T
							JsonObject::class -> m[key].asJsonObject as T
							JsonPrimitive::class -> m[key].asJsonPrimitive as T
							JsonArray::class -> m[key].asJsonArray as T
							JsonNull::class -> m[key].asJsonNull as T
							JsonElement::class -> m[key] as T
							else -> null
						}
					} catch (ignore: Exception) {
						if (m[key] !is JsonNull)
							Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: ${m[key]}")
						null
					}
					is JsonObject, is JsonArray -> m[key] as T
					else -> null
				}
			} catch (e: Exception) {
				Logger.d(e)
				null
			} else null) ?: default
	}

/**
 * Appends the elements of the array under key to destination, converting each to T, and returns
 * destination itself; its existing contents stay in place. Returns null and leaves destination
 * untouched when the key is absent or its value is not an array.
 */
inline fun <reified T, C: MutableCollection<T>> JsonObject.getAsCollectionOrNull(key: String, destination: C): C? =
	(if (has(key))
		try {
			// A primitive fails asJsonArray in the inner catch and is logged with Logger.dev. An
			// object fails the cast to JsonArray in the outer catch and is logged with Logger.d.
			// Both end as null.
			when (this[key]) {
				is JsonPrimitive -> try {
					get(key).asJsonArray
				} catch (ignore: Exception) {
					if (get(key) !is JsonNull)
						Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: ${get(key)}")
					null
				}
				is JsonObject, is JsonArray -> get(key) as JsonArray
				else -> null
			}
		} catch (e: Exception) {
			Logger.d(e)
			null
		} else null)?.mapNotNullTo(destination) { value ->
			try {
				// Elements that cannot be read as T are dropped rather than failing the whole
				// list; with T = Int, ["1", "x", 3] yields [1, 3].
				when (T::class) {
					Byte::class -> value.asByte as T
					Short::class -> value.asShort as T
					Int::class -> value.asInt as T
					Long::class -> value.asLong as T
					Float::class -> value.asFloat as T
					Double::class -> value.asDouble as T
					BigDecimal::class -> value.asBigDecimal as T
					BigInteger::class -> value.asBigInteger as T
					Char::class -> value.asCharacter as T
					String::class -> value.asString as T
					Boolean::class -> value.asBoolean as T
					JsonObject::class -> value.asJsonObject as T
					JsonPrimitive::class -> value.asJsonPrimitive as T
					JsonArray::class -> value.asJsonArray as T
					JsonNull::class -> value.asJsonNull as T
					JsonElement::class -> value as T
					else -> null
				}
			} catch (ignore: Exception) {
				if (value !is JsonNull)
					Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $value")
				null
			}
		}

/**
 * Reads the array the same way as getAsCollectionOrNull, but into a fresh ArrayList. The default
 * is returned only when the key is missing or not an array, so an empty array, or one whose
 * elements all fail conversion, returns an empty list rather than default.
 */
inline fun <reified T> JsonObject.getAsList(key: String, default: List<T>): List<T> =
	(if (has(key))
		try {
			when (this[key]) {
				is JsonPrimitive -> try {
					get(key).asJsonArray
				} catch (ignore: Exception) {
					if (get(key) !is JsonNull)
						Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: ${get(key)}")
					null
				}
				is JsonObject, is JsonArray -> get(key) as JsonArray
				else -> null
			}
		} catch (e: Exception) {
			Logger.d(e)
			null
		} else null)?.mapNotNullTo(ArrayList()) { value ->
			try {
				when (T::class) {
					Byte::class -> value.asByte as T
					Short::class -> value.asShort as T
					Int::class -> value.asInt as T
					Long::class -> value.asLong as T
					Float::class -> value.asFloat as T
					Double::class -> value.asDouble as T
					BigDecimal::class -> value.asBigDecimal as T
					BigInteger::class -> value.asBigInteger as T
					Char::class -> value.asCharacter as T
					String::class -> value.asString as T
					Boolean::class -> value.asBoolean as T
					JsonObject::class -> value.asJsonObject as T
					JsonPrimitive::class -> value.asJsonPrimitive as T
					JsonArray::class -> value.asJsonArray as T
					JsonNull::class -> value.asJsonNull as T
					JsonElement::class -> value as T
					else -> null
				}
			} catch (ignore: Exception) {
				if (value !is JsonNull)
					Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $value")
				null
			}
		} ?: default

/**
 * Same as getAsList, with null in place of the default.
 */
inline fun <reified T> JsonObject.getAsListOrNull(key: String): List<T>? =
	(if (has(key))
		try {
			when (this[key]) {
				is JsonPrimitive -> try {
					get(key).asJsonArray
				} catch (ignore: Exception) {
					if (get(key) !is JsonNull)
						Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: ${get(key)}")
					null
				}
				is JsonObject, is JsonArray -> get(key) as JsonArray
				else -> null
			}
		} catch (e: Exception) {
			Logger.d(e)
			null
		} else null)?.mapNotNullTo(ArrayList()) { value ->
			try {
				when (T::class) {
					Byte::class -> value.asByte as T
					Short::class -> value.asShort as T
					Int::class -> value.asInt as T
					Long::class -> value.asLong as T
					Float::class -> value.asFloat as T
					Double::class -> value.asDouble as T
					BigDecimal::class -> value.asBigDecimal as T
					BigInteger::class -> value.asBigInteger as T
					Char::class -> value.asCharacter as T
					String::class -> value.asString as T
					Boolean::class -> value.asBoolean as T
					JsonObject::class -> value.asJsonObject as T
					JsonPrimitive::class -> value.asJsonPrimitive as T
					JsonArray::class -> value.asJsonArray as T
					JsonNull::class -> value.asJsonNull as T
					JsonElement::class -> value as T
					else -> null
				}
			} catch (ignore: Exception) {
				if (value !is JsonNull)
					Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $value")
				null
			}
		}

/**
 * Converts each element through toTypedValue, so unreadable elements are dropped there, and
 * returns the same destination it was given.
 */
inline fun <reified T, C: MutableCollection<T>> JsonArray.toCollection(destination: C): C =
	mapNotNullTo(destination) { value -> value.toTypedValue<T>() }

/**
 * Null and empty collections leave the object unchanged. A non-empty collection whose entries
 * toJsonArray cannot write, such as listOf(null), still adds an empty array.
 */
fun JsonObject.addIfNotEmpty(key: String, collection: Collection<Any?>?) {
	if (collection?.isNotEmpty() == true)
		addIfNonNull(key, collection)
}

fun JsonObject.addIfNotEmpty(key: String, map: Map<*,Any?>?) {
	if (map?.isNotEmpty() == true)
		addIfNonNull(key, map)
}

/** The same with the object first, as the older callers write it. */
@JvmName("addIfNotEmptyTo")
fun addIfNotEmpty(json: JsonObject, key: String, map: Map<*, Any?>?) = json.addIfNotEmpty(key, map)

@JvmName("addIfNonNullTo")
fun addIfNonNull(json: JsonObject, key: String, o: Any?) = json.addIfNonNull(key, o)

/**
 * Empty strings are skipped as well as null, so "" is never written; a blank string such as " " is
 * still added.
 */
fun JsonObject.addIfNotEmpty(key: String, s: String?) {
	if (s?.isNotEmpty() == true)
		addIfNonNull(key, s)
}

/**
 * Builds the default failure text for getOrThrow from the type name, the key and the whole
 * object's JSON.
 */
fun expectedValueError(type: String, key: String, obj: JsonObject): String =
	"Expected $type value with key=$key in $obj."

/**
 * The predicate is checked first. Even when it returns true, addIfNonNull still skips o if it is
 * null or of an unsupported type.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun JsonObject.addIf(key: String, o: Any?, predicate: () -> Boolean) {
	if (predicate())
		addIfNonNull(key, o)
}

/**
 * Writes o under key according to its runtime type. Null and any type not matched below, such as a
 * data class, are skipped without error. Collections and maps are converted recursively, a
 * JsonNull instance is written as an explicit null, and a value already under the same key is
 * replaced.
 */
fun JsonObject.addIfNonNull(key: String, o: Any?) {
	when(o) {
		is Number -> addProperty(key, o)
		is String -> addProperty(key, o)
		is Boolean -> addProperty(key, o)
		is Char -> addProperty(key, o)
		is Collection<*> -> add(key, o.toJsonArray())
		is Map<*, *> -> add(key, o.toJsonObject())
		is JsonElement -> add(key, o)
	}
}

fun JsonArray.isNotEmpty(): Boolean = isEmpty().not()

/**
 * Logs the element at dev level, then serializes it with the shared Gson instance from GsonHolder,
 * so the output follows that instance's settings.
 */
fun JsonElement.toJson(): String {
	Logger.dev("toJson: $this")
	return GsonHolder.gson.toJson(this)
}

/**
 * Parsed once on first use of the file's top-level members and shared by every request body built
 * below.
 */
private val MIME_JSON = "application/json; charset=utf-8".toMediaType()

/**
 * Serializes through the same shared Gson as toJson and tags the body as UTF-8 JSON; the element
 * is logged before the body is built.
 */
fun JsonElement.toRequestBody(): RequestBody {
	Logger.dev("Request body: $this")
	return RequestBody.create(MIME_JSON, GsonHolder.gson.toJson(this))
}

/**
 * Returns null both for text that is not valid JSON and for valid JSON whose top level is not an
 * object, such as "[1,2]".
 */
fun String.parseAsJsonObject(): JsonObject? =
	try {
		JsonParser.parseString(this).asJsonObject
	} catch (e: Exception) {
		null
	}

/** The object under [key]; throws like Gson's getters when it is absent or not an object. */
fun JsonObject.getJsonObject(key: String): JsonObject = getAsJsonObject(key)

/** The number under [key] as a Long; throws like Gson's getters when it is absent or not a number. */
fun JsonObject.getLong(key: String): Long = get(key).asLong

/**
 * Keys are turned into strings with toString, so distinct keys such as 1 and "1" collide and the
 * later entry in iteration order wins. Values go through addIfNonNull, so nulls and unsupported
 * types are left out.
 */
fun Map<*,*>.toJsonObject(): JsonObject {
	return JsonObject().also {
		for((k,v) in this)
			it.addIfNonNull(k.toString(), v)
	}
}

/**
 * Only flat values are kept: chars, strings, numbers, booleans and JsonElements. Nulls, nested
 * collections and maps are dropped, so listOf(1, null, listOf(2)) becomes [1]. By contrast, a list
 * held as a map value in toJsonObject is nested.
 */
fun Collection<Any?>.toJsonArray() =
	JsonArray().also {
		for(value in this)
			when(value) {
				is Char -> it.add(value)
				is String -> it.add(value)
				is Number -> it.add(value)
				is Boolean -> it.add(value)
				is JsonElement -> it.add(value)
				else -> {}
			}
	}


/**
 * Flattens every entry to a string. Primitives give their plain text, so 5 becomes "5" and a
 * string keeps no quotes. Objects, arrays and JSON null become their JSON text, such as "[1,2]" or
 * "null".
 */
fun JsonObject.toJsonObjectMap(): Map<String, String> =
	toMap<JsonElement>().mapValues { (_, v) ->
		if(v.isJsonPrimitive) v.asString else v.toString()
	}

/**
 * Applies the same flattening to each object in the array. Entries that are not objects are
 * skipped, so the result can be shorter than the array.
 */
fun JsonArray.toJsonObjectMapList() =
	filterIsInstance<JsonObject>().map {
		it.toMap<JsonElement>().mapValues { (_, v) ->
			if(v.isJsonPrimitive) v.asString else v.toString()
		}
	}

/**
 * Converts each entry's value to T and keeps the object's entry order through LinkedHashMap.
 * Values that fail conversion reach putIfNonNull as null.
 */
inline fun <reified T> JsonObject.toMap(): Map<String, T> {
	val map = LinkedHashMap<String, T>()
	for ((k, v) in entrySet())
		map.putIfNonNull(k,
		try {
			when (T::class) {
				Byte::class -> v.asByte as T
				Short::class -> v.asShort as T
				Int::class -> v.asInt as T
				Long::class -> v.asLong as T
				Float::class -> v.asFloat as T
				Double::class -> v.asDouble as T
				BigDecimal::class -> v.asBigDecimal as T
				BigInteger::class -> v.asBigInteger as T
				Char::class -> v.asCharacter as T
				String::class -> v.asString as T
				Boolean::class -> v.asBoolean as T
				JsonObject::class -> v.asJsonObject as T
				JsonPrimitive::class -> v.asJsonPrimitive as T
				JsonArray::class -> v.asJsonArray as T
				JsonNull::class -> v.asJsonNull as T
				JsonElement::class -> v as T
				else -> null
			}
		} catch (ignore: Exception) {
			if (v !is JsonNull)
				Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $v")
			null
		})
	return map
}
