/*
 * A ContactItem that carries only a title string.
 */
package com.melterio.quaberex.data.entity

data class ContactHeader(val title: String) : ContactItem()
