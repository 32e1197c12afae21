/*
 * Describes one photo record, with every field a non-null string.
 */
package com.melterio.quaberex.data.entity

/**
 * Width and height arrive as strings and need converting before numeric use.
 */
data class Photo(
    val F_IDX: String,
    val F_TYPE: String,
    val SOURCE: String,
    val F_NAME: String,
    val USER_IDX: String,
    val width: String,
    val height: String

)
