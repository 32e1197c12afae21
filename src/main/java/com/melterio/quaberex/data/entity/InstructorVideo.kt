/*
 * Carries one instructor video's metadata and writes it into an Android Parcel by hand, with a
 * matching CREATOR that reads it back. A Parcel has no field names, so writeToParcel and
 * createFromParcel must keep the same field order. Each nullable Int is written as a 0/1 presence
 * flag plus its value, strings are written as nullable strings, and the date is written as a
 * Serializable. toRemoteMediaItem copies the thumbnail, video URL and id into a video-typed
 * RemotePostMediaItem.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class InstructorVideo(
    val id: Int? = null,
    val instructor: InstructorVideoInstructor? = null,
    val category: String? = null,
    val original_video: String? = null,
    val video_thumbnail: String? = null,
    val views: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val order: Int? = null,
    val reg_date: Date? = null,
) : Parcelable, IMediaItem {
    override fun describeContents(): Int = 0

    /**
     * Only id and the two media URLs carry over, while instructor, title, views and the other
     * fields are dropped.
     */
    fun toRemoteMediaItem(): RemotePostMediaItem {
        return RemotePostMediaItem(
            type = Type.VIDEO,
            thumbnail = video_thumbnail,
            video = original_video,
            id = id,
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The presence flag comes first: id = null writes a single 0, while id = 5 writes 1
            // and then 5, which the reader's readInt() == 0 check undoes.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            if (instructor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The instructor is written inline after its flag; the reader calls
                // InstructorVideoInstructor's creator at this same position.
                instructor.writeToParcel(out, flags)
            }
            // writeString stores null as well as text, so the string fields need no presence flag.
            writeString(category)
            writeString(original_video)
            writeString(video_thumbnail)
            if (views == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(views)
            }
            writeString(title)
            writeString(description)
            if (order == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(order)
            }
            // The date goes through Java serialization, and the reader casts it back to Date?,
            // including null.
            writeSerializable(reg_date)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstructorVideo> = object : Parcelable.Creator<InstructorVideo> {
            override fun createFromParcel(parcel: Parcel): InstructorVideo {
                return parcel.run {
                    // Arguments are positional and read in write order, so swapping any two would
                    // shift every later read onto the wrong values.
                    InstructorVideo(
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else parcelableCreator<InstructorVideoInstructor>().createFromParcel(parcel),
                        readString(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        readSerializable() as Date?
                    )
                }
            }

            override fun newArray(size: Int): Array<InstructorVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
