/*
 * Carries a media item of some Type, with an optional thumbnail string and optional image and
 * video Uris, and makes it Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator reads them back in that same order.
 */
package com.melterio.quaberex.data.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class LocalPostMediaItem(val type: Type, val thumbnail: String? = null,
                         val image: Uri? = null,
                         val video: Uri? = null) : Parcelable, IMediaItem {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(thumbnail)
        out.writeParcelable(image, flags)
        out.writeParcelable(video, flags)
    }

    class Creator : Parcelable.Creator<LocalPostMediaItem> {
        override fun createFromParcel(parcel: Parcel): LocalPostMediaItem {
            // readString()!! throws if the stored name is null, and Type.valueOf throws if the
            // name is unknown; both Uris are read with this class's class loader.
            return LocalPostMediaItem(Type.valueOf(parcel.readString()!!),
                parcel.readString(), parcel.readParcelable<Uri>(LocalPostMediaItem::class.java.classLoader),
                parcel.readParcelable<Uri>(LocalPostMediaItem::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<LocalPostMediaItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalPostMediaItem> = Creator()
    }
}
