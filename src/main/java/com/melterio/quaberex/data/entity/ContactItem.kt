/*
 * Shared base for contact entries; isRecent is mutable and starts false.
 */
package com.melterio.quaberex.data.entity

abstract class ContactItem(
    var isRecent: Boolean = false
)
