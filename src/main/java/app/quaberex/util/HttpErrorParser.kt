/*
 * Parses the error body of a Retrofit HttpException into the given class with Gson, and yields
 * null for any other throwable, an absent body or an IOException while reading.
 */
package app.quaberex.util

import com.google.gson.Gson

import java.io.IOException

import retrofit2.HttpException

object HttpErrorParser {

    fun <T> toHttpErrorModel(throwable: Throwable, clazz: Class<T>): T? = when(throwable) {
        is HttpException -> throwable.response()?.errorBody()?.string()?.let {
            val adapter = Gson().getAdapter(clazz)
            try {adapter.fromJson(it)} catch (e: IOException) {null}
        }
        else -> null
    }
}
