/*
 * Decodes a JSON array of top events from a config value; a null value yields an empty list.
 */
package app.repository

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melterio.quaberex.data.entity.MainTopEvent
import com.melterio.quaberex.data.entity.RemoteConfig

private object MainTopEventListParser : (RemoteConfig) -> List<MainTopEvent> {
    override fun invoke(it: RemoteConfig) = try {
        Gson().fromJson(it.value, Array<MainTopEvent>::class.java)?.toList() ?: emptyList<MainTopEvent>()
    } catch (e: JsonSyntaxException) {
        e.printStackTrace()
        arrayListOf()
    }
}
