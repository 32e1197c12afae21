/*
 * Describes a popup and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes each nullable Int or Boolean as a presence int (0 absent, 1 present)
 * followed by the value, and writes strings directly. CREATOR reads the fields back in the same
 * order, so the two sides must change together.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcel
import android.os.Parcelable

data class Popup(
    val id: Int?,
    val name: String?,
    val popup_type: String?,
    val description: String?,
    val image: String?,
    val link: String?,
    val use: Boolean?,
    val view: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }

        out.writeString(name)
        out.writeString(popup_type)
        out.writeString(description)
        out.writeString(image)
        out.writeString(link)

        if(use == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A present flag takes two ints, so use=false writes 1 then 0, and null writes a
            // single 0.
            out.writeInt(if(use) 1 else 0)
        }

        if(view == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(view)
        }
    }

    companion object CREATOR : Parcelable.Creator<Popup> {
        override fun createFromParcel(parcel: Parcel): Popup {
            // Kotlin evaluates these arguments left to right, so each presence marker is read
            // before its value, matching the write order.
            return Popup(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Popup?> {
            return arrayOfNulls(size)
        }
    }
}
