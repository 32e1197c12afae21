package com.melterio.quaberex.data.db.dao

import com.melterio.quaberex.data.entity.RecentInstructor
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * DAO for the instructors the member viewed last (table recentInstructors).
 */
interface RecentInstructorDao {
    fun insertRecentInstructor(instructor: RecentInstructor)

    fun deleteAllRecentInstructors()

    fun deleteRecentInstructorByInstructorId(instructorId: Int): Completable

    fun getRecentInstructorsSingle(): Single<List<RecentInstructor>>

    /**
     * Re-emits whenever recentInstructors changes, highest id first.
     */
    fun getRecentInstructors(): Flowable<List<RecentInstructor>>
}
