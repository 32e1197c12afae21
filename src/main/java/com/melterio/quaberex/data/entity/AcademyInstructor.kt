/*
 * Holds an instructor's name, profile image, sex, category and age, each optional and null by
 * default.
 */
package com.melterio.quaberex.data.entity

data class AcademyInstructor(
    val name: String? = null,
    val profile_image: String? = null,
    val sex: String? = null,
    val category: String? = null,
    val age: String? = null
)
