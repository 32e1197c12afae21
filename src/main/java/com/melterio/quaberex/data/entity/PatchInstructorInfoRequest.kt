package com.melterio.quaberex.data.entity

/**
 * All five fields are required, non-null strings with no defaults.
 */
data class PatchInstructorInfoRequest(
    val name: String,
    val sex: String,
    val age: String,                 // ✅ 문자열 유지(전송 시 String 그대로)
    val category: String,
    val instructorNumber: String
)
