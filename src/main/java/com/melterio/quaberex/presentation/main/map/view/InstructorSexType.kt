package com.melterio.quaberex.presentation.main.map.view

/**
 * The instructor filter's sex choice; [text] is the form the filter sheet gives ("all", "male", "female"),
 * [code] the one an instructor's sex holds ("M", "F"), as the instructor adapters read it.
 */
enum class InstructorSexType(val text: String, val code: String?) {
    ALL("all", null),
    MALE("male", "M"),
    FEMALE("female", "F");

    companion object {
        fun of(text: String?) = values().firstOrNull { it.text == text } ?: ALL
    }
}
