package com.melterio.quaberex.data.db.dao

import com.melterio.quaberex.data.entity.LikeInstructor

/**
 * DAO for the instructors the member likes (table likeInstructors), kept as a local copy of the
 * server list.
 */
interface LikeInstructorDao {
    fun insertLikeInstructor(list: List<LikeInstructor>)

    fun deleteAllLikeInstructors()
}
