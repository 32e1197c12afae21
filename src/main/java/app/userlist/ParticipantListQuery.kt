/*
 * Pages through a channel's participants. Each call to next sends one request with the token from
 * the previous page and hands the parsed participants to the callback through
 * ThreadUtils.runOnThreadOption. The loading flag and the token are guarded by the instance lock,
 * so a call made while a request is pending gets an error instead of sending a second request.
 * Once a response has no "next" token, later calls get an empty list. The private JSON helpers at
 * the end read response fields and return null instead of throwing on missing or mismatched
 * values.
 */
package app.userlist

import app.member2.Participant
import app.query.ParticipantListQueryParams
import app.request2.ParticipantListRequest
import app.util.ApiResult
import app.util.ThreadUtils
import chat.handler.ResultHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger

class ParticipantListQuery internal constructor(
	private val context: ChatSession,
	params: ParticipantListQueryParams
) {
	private var loading: Boolean = false
	/**
	 * Empty until the first response arrives, so the first request is sent with an empty token.
	 */
	private var nextToken: String = ""

	var hasNext: Boolean = true
		private set

	val limit: Int = params.limit
	val channelUrl: String = params.channelUrl

	val isLoading: Boolean
		@Synchronized get() = loading

	@Synchronized
	fun next(callback: ResultHandler<List<Participant>>) {
		when {
			channelUrl.isEmpty() -> {
				ThreadUtils.runOnThreadOption(callback, EmptyChannelUrlCallback)
				return
			}
			// loading is set before the request and cleared only in the response handler, so
			// overlapping calls fail with code 800170.
			loading -> {
				ThreadUtils.runOnThreadOption(callback, QueryInProgressCallback)
				return
			}
			!hasNext -> {
				ThreadUtils.runOnThreadOption(callback, EmptyResultCallback)
				return
			}
			else -> {
				loading = true
			}
		}

		val participantListRequest =
			ParticipantListRequest(
				channelUrl,
				nextToken,
				limit
			)

		context.requestQueue.send(participantListRequest) { result ->
			when (result) {
				is ApiResult.Success -> {
					val json = result.value as JsonObject?
					synchronized(this) {
						// A missing or non-string "next" field becomes "", which ends paging for
						// good, since nothing sets hasNext back to true.
						nextToken = json?.getAsOrNull<String>("next") ?: ""
						if (nextToken.isEmpty()) {
							hasNext = false
						}
					}

					// Entries in the array that aren't JSON objects are dropped without an error.
					val participants = (json?.getAsOrNull<JsonArray>("participants") ?: JsonArray())
						.mapNotNull { it.toTypeOrNull<JsonObject>() }

					val users = participants.map {
						Participant(context, it)
					}

					// loading is cleared before the callback is scheduled, so the callback can
					// call next for the following page without being rejected.
					synchronized(this) { loading = false }
					ThreadUtils.runOnThreadOption(callback) {
						it.onResult(users, null)
					}
				}
				is ApiResult.Failure -> {
					synchronized(this) { loading = false }
					ThreadUtils.runOnThreadOption(callback) {
						it.onResult(null, result.e)
					}
				}
			}
		}
	}

	private object EmptyChannelUrlCallback : (ResultHandler<List<Participant>>) -> Unit {
		override fun invoke(it: ResultHandler<List<Participant>>) {
			it.onResult(null, InvalidArgumentException("channelUrl shouldn't be empty."))
		}
	}

	private object QueryInProgressCallback : (ResultHandler<List<Participant>>) -> Unit {
		override fun invoke(it: ResultHandler<List<Participant>>) {
			it.onResult(null, SendbirdException("Query in progress.", 800170))
		}
	}

	private object EmptyResultCallback : (ResultHandler<List<Participant>>) -> Unit {
		override fun invoke(it: ResultHandler<List<Participant>>) {
			it.onResult(emptyList(), null)
		}
	}
}

/**
 * Reads the value under [key] as [T]; null when the key is missing or the value can't be read as [T].
 */
private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
	if (!this.has(key)) return null
	return try {
		// Objects and arrays use a checked cast on the reified T, so a mismatch throws and is
		// caught below. JSON null falls to else and yields null.
		when (this.get(key)) {
			is JsonPrimitive -> this[key].toTypeOrNull<T>()
			is JsonObject -> this[key] as T
			is JsonArray -> this[key] as T
			else -> null
		}
	} catch (e: Exception) {
		Logger.d(e)
		null
	}
}

/**
 * Converts this element to [T]; null (logged unless the element is JSON null) when it doesn't fit.
 */
private inline fun <reified T> JsonElement.toTypeOrNull(): T? {
	return try {
		// Matches on the exact requested class, and any other class yields null without logging.
		// For a String request, a numeric primitive such as 5 comes back as "5".
		when (T::class) {
			Byte::class -> this.asByte as T
			Short::class -> this.asShort as T
			Int::class -> this.asInt as T
			Long::class -> this.asLong as T
			Float::class -> this.asFloat as T
			Double::class -> this.asDouble as T
			BigDecimal::class -> this.asBigDecimal as T
			BigInteger::class -> this.asBigInteger as T
			Char::class -> this.asCharacter as T
			String::class -> this.asString as T
			Boolean::class -> this.asBoolean as T
			JsonObject::class -> this.asJsonObject as T
			JsonPrimitive::class -> this.asJsonPrimitive as T
			JsonArray::class -> this.asJsonArray as T
			JsonNull::class -> this.asJsonNull as T
			JsonElement::class -> this as T
			else -> null
		}
	} catch (e: Exception) {
		// Gson's accessors throw on JsonNull, so an explicit null value returns null without a log
		// entry.
		if (this !is JsonNull) {
			Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
		}
		null
	}
}
