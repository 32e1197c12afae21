/*
 * Three driving range variants, with no data attached to any of them.
 */
package com.melterio.quaberex.data.entity;

public enum LessonDrivingRangeType {
    BOOKABLE_DRIVING_RANGE,
    LESSON_BOOK_DRIVING_RANGE,
    DRIVING_RANGE;
}
