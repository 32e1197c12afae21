/*
 * Reads a UserArea from JSON text. Empty text gives a default UserArea, and malformed text makes
 * Gson throw.
 */
package app.repository

import com.google.gson.Gson
import com.melterio.quaberex.data.entity.UserArea

private val UserAreaJsonParser: (String) -> UserArea = {
    if (it.isEmpty()) {
        UserArea()
    } else {
        Gson().fromJson(it, UserArea::class.java)
    }
}
