/*
 * Holds a book_id record with shop details, start_datetime as text, person count and owner
 * comment, every field nullable and null by default.
 */
package com.melterio.quaberex.data.entity

data class TalvaLix(
    val state: String? = null,
    val book_id: String? = null,
    val shop_name: String? = null,
    val shop_image1: String? = null,
    val shop_addr: String? = null,
    val shop_machine: String? = null,
    val start_datetime: String? = null,
    val person: Int? = null,
    val hole: String? = null,
    val owner_comment: String? = null
)
