/*
 * Three instructor file kinds, one image and two video, with no data attached.
 */
package com.melterio.quaberex.data.entity;

public enum UtilFileType {

    INSTRUCTOR_IMAGE,
    INSTRUCTOR_VIDEO_SWING,
    INSTRUCTOR_VIDEO_LESSON;

}
