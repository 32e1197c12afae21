package command

import com.sendbird.android.shadow.com.google.gson.JsonParser

/** The one JSON parser the received commands share. */
internal object JsonParserProvider {
    val jsonParser = JsonParser()
}
