/*
 * Holds one saved link with its thumbnail and lets it pass through an Android Parcel. Clip writes
 * its six strings in declaration order, then has Thumbnail append its url, height and width
 * directly after them with no marker. createFromParcel reads the same sequence back, so both sides
 * must change together. The date property turns addDate, read as epoch milliseconds, into a
 * yyyy.MM.dd. string on first access.
 */
package com.navercorp.android.fennonia.network.model.clip

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateFormat
import androidx.compose.runtime.Immutable
import java.util.Calendar

@Immutable
data class Clip(
    val addDate: String = "0",
    val description: String = "",
    val domain: String = "",
    val oglinkSign: String = "",
    val title: String = "",
    val url: String = "",
    val image: Thumbnail = Thumbnail()
): Parcelable {
    @Immutable
    data class Thumbnail(
        val url: String = "",
        val height: Int = 0,
        val width: Int = 0
    ): Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeInt(height)
            parcel.writeInt(width)
        }
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Thumbnail> {
            override fun createFromParcel(parcel: Parcel): Thumbnail {
                // Reads url, height and width in the order they were written; a null url comes
                // back as an empty string.
                return Thumbnail(parcel.readString().orEmpty(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Thumbnail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Computed once per instance and then cached; it is not written to the parcel and takes no
     * part in the data class equality.
     */
    val date by lazy {
        addDate.toLongOrNull()?.let {
            Calendar.getInstance().apply {
            timeInMillis = it
            }.let {
                DateFormat.format("yyyy.MM.dd.", it).toString()
            }
        }.orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addDate)
        parcel.writeString(description)
        parcel.writeString(domain)
        parcel.writeString(oglinkSign)
        parcel.writeString(title)
        parcel.writeString(url)
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Clip> {
        override fun createFromParcel(parcel: Parcel): Clip {
            // Argument order must match writeToParcel; Thumbnail reads from the spot where its
            // fields were appended, right after the six strings.
            return Clip(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                Thumbnail.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Clip?> {
            return arrayOfNulls(size)
        }
    }
}
