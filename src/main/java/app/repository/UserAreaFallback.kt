/*
 * Ignores the error it is given and returns a default-constructed UserArea.
 */
package app.repository

import com.melterio.quaberex.data.entity.UserArea

private val UserAreaFallback: (Throwable) -> UserArea = { UserArea() }
