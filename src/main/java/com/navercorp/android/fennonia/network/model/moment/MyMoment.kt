/*
 * Carries one moment record, made of six string fields and a thumbnail, and moves it between
 * Android components as a Parcelable. writeToParcel writes the six strings in declaration order
 * and then appends the thumbnail's url, height and width. The Parcel constructors read the values
 * back in exactly that order, so any field change must be made on both sides. The display date is
 * derived lazily from addDate, which holds epoch milliseconds as text.
 */
package com.navercorp.android.fennonia.network.model.moment

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import java.util.Calendar

data class MyMoment(
    val addDate: String = "0",
    val description: String = "",
    val domain: String = "",
    val oglinkSign: String = "",
    val title: String = "",
    val url: String = "",
    val image: Thumbnail = Thumbnail(),
) : Parcelable {
    /**
     * Computed once on first access. A non-numeric addDate gives an empty string, while the
     * default "0" gives the epoch day in the device time zone, for example 1970.01.01. in UTC.
     */
    val date: String by lazy {
        addDate.toLongOrNull()?.let { date ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date
            DateFormat.format("yyyy.MM.dd.", calendar).toString()
        }.orEmpty()
    }

    data class Thumbnail(
        val url: String = "",
        val height: Int = 0,
        val width: Int = 0,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeInt(height)
            dest.writeInt(width)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Thumbnail> {
            override fun createFromParcel(parcel: Parcel) = Thumbnail(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Thumbnail>(size)
        }
    }

    /**
     * The thumbnail is read inline from the same parcel rather than as a nested Parcelable. This
     * mirrors how writeToParcel appends its fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        Thumbnail(parcel),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addDate)
        dest.writeString(description)
        dest.writeString(domain)
        dest.writeString(oglinkSign)
        dest.writeString(title)
        dest.writeString(url)
        image.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MyMoment> {
        override fun createFromParcel(parcel: Parcel) = MyMoment(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MyMoment>(size)
    }
}
