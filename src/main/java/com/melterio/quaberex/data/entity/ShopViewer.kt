/*
 * Optional count and user list; as a plain class it compares by reference.
 */
package com.melterio.quaberex.data.entity

class ShopViewer(
    val count: Int? = null,
    val users: List<String>? = null
)
