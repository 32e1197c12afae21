/*
 * Holds one entry of a swing analysis step: either a measured target with optional min, max and
 * point values plus text, or a header row built by createHeader that carries only headerText and
 * iconId. It implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel must walk
 * the fields in exactly the same order. Each nullable number travels as a 0 or 1 presence int
 * followed by its value.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcel
import android.os.Parcelable

data class SwingAnalysisStepTarget(
    val target: String? = null,
    val min: Double? = null,
    val max: Double? = null,
    val point: Double? = null,
    val type: String? = null,
    val summaryPose: String? = null,
    val summaryStatus: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null,
    val measurementMethodDescription: String? = null,
    val minDescription: String? = null,
    val maxDescription: String? = null,
    val isHeader: Boolean = false,
    val headerText: String? = null,
    val iconId: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(target)
        
        // Each nullable Double writes a presence int first: a null min writes just 0, while min
        // 2.5 writes 1 then 2.5. This lets the reader know whether a double follows.
        if (min == null) writeInt(0) else { writeInt(1); writeDouble(min!!) }
        if (max == null) writeInt(0) else { writeInt(1); writeDouble(max!!) }
        if (point == null) writeInt(0) else { writeInt(1); writeDouble(point!!) }

        writeString(type)
        writeString(summaryPose)
        writeString(summaryStatus)
        writeString(title)
        writeString(summary)
        writeString(content)
        writeString(measurementMethodDescription)
        writeString(minDescription)
        writeString(maxDescription)
        // The Boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
        // true.
        writeInt(if (isHeader) 1 else 0)
        writeString(headerText)
        if (iconId == null) writeInt(0) else { writeInt(1); writeInt(iconId!!) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwingAnalysisStepTarget> = object : Parcelable.Creator<SwingAnalysisStepTarget> {
            // Reads the fields in the order writeToParcel wrote them. Adding or moving a field on
            // one side only shifts every later read.
            override fun createFromParcel(parcel: Parcel): SwingAnalysisStepTarget = parcel.run {
                SwingAnalysisStepTarget(
                    target = readString(),
                    min = if (readInt() == 0) null else readDouble(),
                    max = if (readInt() == 0) null else readDouble(),
                    point = if (readInt() == 0) null else readDouble(),
                    type = readString(),
                    summaryPose = readString(),
                    summaryStatus = readString(),
                    title = readString(),
                    summary = readString(),
                    content = readString(),
                    measurementMethodDescription = readString(),
                    minDescription = readString(),
                    maxDescription = readString(),
                    isHeader = readInt() != 0,
                    headerText = readString(),
                    iconId = if (readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<SwingAnalysisStepTarget?> = arrayOfNulls(size)
        }

        /**
         * Header rows set isHeader to true and leave every measurement and text field null.
         */
        fun createHeader(headerText: String, iconId: Int): SwingAnalysisStepTarget {
            return SwingAnalysisStepTarget(
                isHeader = true,
                headerText = headerText,
                iconId = iconId
            )
        }
    }
}
