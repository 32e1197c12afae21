/*
 * Parcelable payment detail whose name, type, value and content are each optional and default to
 * null.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookPayInfo(
    val name: String? = null,
    val type: String? = null,
    val  value: String? = null,
    val content: String? = null,
) : Parcelable
