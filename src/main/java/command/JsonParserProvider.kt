package command

import com.google.gson.JsonParser

/** The one JSON parser the received commands share. */
internal object JsonParserProvider {
    val jsonParser = JsonParser()
}
