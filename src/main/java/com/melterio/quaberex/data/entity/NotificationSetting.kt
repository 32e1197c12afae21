package com.melterio.quaberex.data.entity

/**
 * Every field defaults to null, so a null config_value is neither on nor off.
 */
data class NotificationSetting (
    val category: String? = null,  //알림 카테고리
    val title: String? = null,   //제목
    val description: String? = null,  //설명
    val name: String? = null,   //서버 식별 키값
    val config_value: Boolean? = null //on off
)
