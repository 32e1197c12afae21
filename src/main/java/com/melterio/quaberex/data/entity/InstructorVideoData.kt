/*
 * Describes a video by file id, URL and thumbnail, with isAdd and isNew flags.
 */
package com.melterio.quaberex.data.entity

data class InstructorVideoData(
    val isAdd: Boolean = false,
    val fileId: Int,
    val url: String,
    val videoThumbnail: String,
    val isNew: Boolean = false,
) {
    companion object {
        /**
         * Builds the isAdd entry with fileId -1, an empty url and thumbnail, and isNew left false.
         */
        fun createAdd(): InstructorVideoData {
            return InstructorVideoData(
                isAdd = true,
                fileId = -1,
                url = "",
                videoThumbnail = "",
            )
        }
    }
}
