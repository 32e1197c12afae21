/*
 * A menu row with a type, a name and two prices. It is parcelled as two strings and then two
 * doubles, and createFromParcel reads them back in that same order.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcel
import android.os.Parcelable

data class TableMenu(
    val menu_type: String,
    val menu_name: String,
    val menu_price1: Double,
    val menu_price2: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(menu_type)
        writeString(menu_name)
        writeDouble(menu_price1)
        writeDouble(menu_price2)
    }

    companion object CREATOR : Parcelable.Creator<TableMenu> {
        override fun createFromParcel(parcel: Parcel): TableMenu = parcel.run {
            TableMenu(
                menu_type = readString()!!,
                menu_name = readString()!!,
                menu_price1 = readDouble(),
                menu_price2 = readDouble()
            )
        }

        override fun newArray(size: Int): Array<TableMenu?> = arrayOfNulls(size)
    }
}
