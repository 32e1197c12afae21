/*
 * A plain class with identity equality, holding an optional Message that is null by default.
 */
package com.melterio.quaberex.data.entity

class CreateJoinResponse (
    val Message: String? = null
)
