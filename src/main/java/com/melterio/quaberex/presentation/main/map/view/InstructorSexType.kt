package com.melterio.quaberex.presentation.main.map.view

/** The instructor filter's sex choice; [text] is the form the filter sheet gives ("all", "male", "female"). */
enum class InstructorSexType(val text: String) {
    ALL("all"),
    MALE("male"),
    FEMALE("female");

    companion object {
        fun of(text: String?) = values().firstOrNull { it.text == text } ?: ALL
    }
}
