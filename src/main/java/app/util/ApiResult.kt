package app.util

import error.SendbirdException

/**
 * The outcome of an API or socket request: the parsed value, or the error it failed with.
 */
sealed class ApiResult<out T> {
    class Success<out T>(val value: T) : ApiResult<T>() {
        override fun toString(): String = "Success(value=$value)"
    }

    class Failure<out T>(val e: SendbirdException, val fromFallbackApi: Boolean = false) : ApiResult<T>() {
        val exception: SendbirdException get() = e
        override fun toString(): String = "Failure(e=$e)"
    }

    fun getOrNull(): T? = (this as? Success)?.value

    fun exceptionOrNull(): SendbirdException? = (this as? Failure)?.e
}
