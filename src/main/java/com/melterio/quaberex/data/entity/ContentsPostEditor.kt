package com.melterio.quaberex.data.entity

/**
 * Every field defaults to null, so use and postCount can be missing rather than false or zero.
 */
data class ContentsPostEditor(
    val memId: String? = null, // 에디터 유저 아이디
    val name: String? = null, // 에디터 유저 닉네임
    val mail: String? = null, // 에디터 유저 이메일
    val profile: String? = null, // 에디터 프로필 이미지
    val editorImageThumb: String? = null, // 에디터 프로필 썸네일 이미지
    val postCount: Int? = null, // 에디터 게시글 수
    val use: Boolean? = null // 에디터 사용 유무
)
