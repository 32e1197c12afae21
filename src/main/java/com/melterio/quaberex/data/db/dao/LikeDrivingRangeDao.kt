package com.melterio.quaberex.data.db.dao

/**
 * DAO over the likeLessonDrivingRanges table. Nothing in the app reads or writes it yet.
 */
interface LikeDrivingRangeDao
