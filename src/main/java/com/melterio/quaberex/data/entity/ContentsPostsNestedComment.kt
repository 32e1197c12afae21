/*
 * Plain value holder for one nested comment entry under a post; every field is nullable and
 * defaults to null, so any subset may be supplied.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class ContentsPostsNestedComment(
    val idx : Int? = null,
    val postIdx : Int? = null,
    val parentIdx : Int? = null,
    val memId : String? = null,
    val nickname : String? = null,
    val userProfile: String? = null,
    val content : String? = null,
    val level : Int? = null,
    val mentionedUserMemId : String? = null,
    val mentionedNickname : String? = null,
    val isReported : Boolean? = null,
    val remove : Boolean? = null,
    val createdAt : Date? = null,
    val isAdmin : Boolean? = null
) {
}
