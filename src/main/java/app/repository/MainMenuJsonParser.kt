/*
 * Builds the main menu list from a JSON array held in a remote config value. When the value cannot
 * be parsed, it falls back to a fixed menu of four entries. Each entry has a title, a feature key,
 * a deep link whose type parameter matches that key, and new and updated flags that are both
 * false.
 */
package app.repository

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.melterio.quaberex.data.entity.MainMenu
import com.melterio.quaberex.data.entity.RemoteConfig

private val MainMenuJsonParser: (RemoteConfig) -> List<MainMenu> = {
    try {
        // Gson returns null rather than throwing for null or empty input, so the elvis throw sends
        // that case into the same catch block as malformed JSON.
        Gson().fromJson(it.value, Array<MainMenu>::class.java)?.toList()
            ?: throw JsonSyntaxException("Remote config value is empty")
    } catch (e: JsonSyntaxException) {
        // The fallback lists contents, join, shopping and score in that order. Only
        // JsonSyntaxException is caught here, so any other exception propagates to the caller.
        Gson().fromJson("""
                    [
                        {
                             "title":"읽을거리",
                             "feature":"contents",
                             "link":"golfapp://golfapp.example?type=contents",
                             "is_new": false,
                             "is_updated": false,
                             "image": ""
                         },
                         {
                             "title":"조인",
                             "feature":"join",
                             "link":"golfapp://golfapp.example?type=join",
                             "is_new": false,
                             "is_updated": false,
                             "image": ""
                        },
                        {
                             "title":"쇼핑",
                             "feature":"shopping",
                             "link":"golfapp://golfapp.example?type=shopping",
                             "is_new": false,
                             "is_updated": false,
                             "image": ""
                        },
                        {
                             "title":"스코어",
                             "feature":"score",
                             "link":"golfapp://golfapp.example?type=score",
                             "is_new": false,
                             "is_updated": false,
                             "image": ""
                        }
]""".trimIndent(), Array<MainMenu>::class.java).toList()
    }
}
