/*
 * Parses a JSON config value into menu entries using Gson. Null, empty or menu-less input gives an
 * empty list, while malformed JSON throws.
 */
package app.repository

import com.google.gson.Gson
import com.melterio.quaberex.data.entity.MainMenuV2
import com.melterio.quaberex.data.entity.MainMenuV2Response
import com.melterio.quaberex.data.entity.RemoteConfig

private object MainMenuListParser : (RemoteConfig) -> List<MainMenuV2> {
    override fun invoke(it: RemoteConfig) =
        Gson().fromJson(it.value ?: "", MainMenuV2Response::class.java)?.menuList ?: emptyList()
}
