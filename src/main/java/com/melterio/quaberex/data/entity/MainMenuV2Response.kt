/*
 * Wraps the MainMenuV2 entries; unlike their fields, the list itself is non-null.
 */
package com.melterio.quaberex.data.entity

class MainMenuV2Response(
    val menuList: List<MainMenuV2>
)
