/*
 * Holds one booking record, with its shop, schedule, payment and member details, and lets Android
 * pass it between components as a Parcelable. writeToParcel and the CREATOR's createFromParcel are
 * a pair: every field is written and read back in one fixed order, so adding, removing or
 * reordering a field must be done the same way on both sides. Nullable numbers and booleans are
 * stored as a presence flag followed by the value, and lists as a flag, a size, then each entry.
 * Equality and hashing use only the id, state, start time and registration time.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import java.util.Date

/**
 * Defaults let callers fill any subset of fields. shop_name and the two coordinates are non-null
 * and default to an empty string and 0.0.
 */
data class Book(val book_id:String? = null,
                val shop_id:String? = null,
                val name:String? = null,
                val book_date:String? = null,
                val book_time:String? = null,
                val reg_date:String? = null,
                val is_paid:Boolean? = null,
                val person:Int? = null,
                val state:String? = null,
                val shop_name:String = "",
                val shop_addr:String? = null,
                val shop_tel:String? = null,
                val shop_latitude:Double = 0.toDouble(),
                val shop_longitude:Double = 0.toDouble(),
                val hole:String? = null,
                val start_datetime:String? = null,
                val end_datetime:Date? = null,
                val comment:String? = null,
                val owner_comment:String? = null,
                val cancel_reason:String? = null,
                val rounding_members:List<RoundingMember>? = null,
                val user:RoundingMember? = null,
                val post:Int? = null,
                val pre_booked: Boolean? = false,
                val deep_link:String? = null,
                val fail_type:String? = null,
                val fail_time:String? = null,
                val shop_time:String? = null,
                val merchant_uid:String? = null,
                val cancelable: Boolean? = null,
                val book_type:String? = null,
                val pay_info: List<BookPayInfo>? = null,
                val amount:Int? = null,
                val discounted_amount:Int? = null,
                val reward_point_ratio:Double? = null,
                val box_name:String? = null,
                val instructor_id:Int? = null,
                val machine:String? = null,
                val is_credit:Boolean? = null): Parcelable {
    // Named CREATOR so Android can find this factory when it unparcels a Book.
    companion object CREATOR : Parcelable.Creator<Book> {
        override fun createFromParcel(parcel: Parcel): Book {
            // Arguments are read by position in constructor order, matching writeToParcel. For a
            // nullable Int such as person, the first readInt consumes the presence flag, and only
            // a non-zero flag triggers the second read. So person 3 is written as 1, 3 and read
            // back as 3, while null is written as 0 and read back as null without touching the
            // next field. A missing shop_name string becomes "".
            return Book(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString() ?: "",
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                when (parcel.readInt() == 0) {
                    // A zero flag means rounding_members was null, and no size follows it in the
                    // stream.
                    true -> null
                    else -> {
                        val size = parcel.readInt()
                        val list = ArrayList<RoundingMember>(size)
                        for (i in 0 until size) {
                            // Entries were written with writeParcelable, which records their
                            // class, so they must be read with readParcelable and this class
                            // loader.
                            list.add(parcel.readParcelable(Book::class.java.classLoader)!!)
                        }
                        list
                    }
                },
                parcel.readParcelable(Book::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                when (parcel.readInt() == 0) {
                    true -> null
                    else -> {
                        val size = parcel.readInt()
                        val list = ArrayList<BookPayInfo>(size)
                        for (i in 0 until size) {
                            // pay_info entries were written by their own writeToParcel with no
                            // class header, so they are read straight through the BookPayInfo
                            // creator. Switching to readParcelable here would misread the stream.
                            list.add(parcelableCreator<BookPayInfo>().createFromParcel(parcel))
                        }
                        list
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
        }

        /**
         * Required by Parcelable.Creator for building arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Book?> {
            return arrayOfNulls(size)
        }
    }

    // book_id가 없으면 항상 다른 예약으로 본다
    override fun equals(other: Any?): Boolean {
        if (book_id.isNullOrEmpty()) return false
        return other is Book && book_id == other.book_id && state == other.state
                && start_datetime == other.start_datetime && reg_date == other.reg_date
    }

    // Hashes the same four fields that equals compares, so books that are equal under equals get
    // equal hash codes.
    override fun hashCode(): Int = listOf(book_id, state, start_datetime, reg_date).hashCode()

    // True only when book_type is exactly "DL" or "D". A null book_type gives false.
    fun isDLOrDType() = book_type == "DL" || book_type == "D"

    // Returns zero because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(book_id)
        parcel.writeString(shop_id)
        parcel.writeString(name)
        parcel.writeString(book_date)
        parcel.writeString(book_time)
        parcel.writeString(reg_date)
        // Booleans use the flag-then-value layout: is_paid false becomes 1, 0, and null becomes a
        // single 0.
        if (is_paid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_paid) 1 else 0)
        }
        if (person == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(person)
        }
        parcel.writeString(state)
        parcel.writeString(shop_name)
        parcel.writeString(shop_addr)
        parcel.writeString(shop_tel)
        parcel.writeDouble(shop_latitude)
        parcel.writeDouble(shop_longitude)
        parcel.writeString(hole)
        parcel.writeString(start_datetime)
        // The Date goes through Java serialization and is cast back to Date? on read.
        parcel.writeSerializable(end_datetime)
        parcel.writeString(comment)
        parcel.writeString(owner_comment)
        parcel.writeString(cancel_reason)
        // The layout is flag, size, then each member with its class header. An empty list is
        // written as 1, 0 and reads back as an empty list, not null.
        if (rounding_members == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rounding_members.size)
            for (value in rounding_members) {
                parcel.writeParcelable(value,flags)
            }
        }
        // writeParcelable also accepts a null user, which readParcelable then returns as null.
        parcel.writeParcelable(user, flags)
        if (post == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(post)
        }
        if (pre_booked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pre_booked) 1 else 0)
        }
        parcel.writeString(deep_link)
        parcel.writeString(fail_type)
        parcel.writeString(fail_time)
        parcel.writeString(shop_time)
        parcel.writeString(merchant_uid)
        if (cancelable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (cancelable) 1 else 0)
        }
        parcel.writeString(book_type)
        if (pay_info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pay_info.size)
            for (value in pay_info) {
                // Written without a class header, to match the creator-based read in
                // createFromParcel.
                value.writeToParcel(parcel, flags)
            }
        }
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        if (discounted_amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discounted_amount)
        }
        // The Double follows the same flag layout, with writeDouble after a 1 flag in place of
        // writeInt.
        if (reward_point_ratio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(reward_point_ratio)
        }
        parcel.writeString(box_name)
        if (instructor_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(instructor_id)
        }
        parcel.writeString(machine)
        // This is the last field written, and the final argument of createFromParcel reads this
        // flag and value. Any new field appended here must also be appended there.
        if (is_credit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_credit) 1 else 0)
        }
    }
}
