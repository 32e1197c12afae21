/*
 * Holds an optional String Message, null by default, in a plain class.
 */
package com.melterio.quaberex.data.entity

class HideBookResponse(
    val Message: String? = null,
)
