package app.di

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type
import java.util.Date

/**
 * Reads the API's dates (yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX): the six fraction digits are
 * microseconds, which a date pattern would read as milliseconds, so the fraction is cut to three
 * digits first. Dates in other forms are read as setDateFormat reads them.
 */
object ApiDateDeserializer : JsonDeserializer<Date> {
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        gson.fromJson(JsonPrimitive(json.asString.replaceFirst(Regex("(\\.\\d{3})\\d+"), "\$1")), Date::class.java)
}
