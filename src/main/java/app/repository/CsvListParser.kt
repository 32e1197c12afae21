/*
 * Splits the config value at each comma and keeps any spaces; a null value yields an empty list.
 */
package app.repository

import com.melterio.quaberex.data.entity.RemoteConfig

private object CsvListParser : (RemoteConfig) -> List<String> {
    override fun invoke(it: RemoteConfig) = it.value?.split(",") ?: listOf()
}
