/*
 * Holds a thumbnail's source string, width and height, and lets the thumbnail travel through a
 * Parcel. writeToParcel writes src, width and height in that order, and CREATOR reads them back in
 * the same order. Any field added or reordered must change both sides together, or the values will
 * be read into the wrong fields.
 */
package com.navercorp.android.fennonia.editor.placesmap.config

import android.os.Parcel
import android.os.Parcelable

data class SEPlacePickerPickerThumbnail(
    val src: String? = null,
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable {

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        with(parcel) {
            writeString(src)
            writeInt(width)
            writeInt(height)
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<SEPlacePickerPickerThumbnail> {
                // The reads follow the write order. Swapping the two readInt calls would silently
                // exchange width and height.
                override fun createFromParcel(parcel: Parcel): SEPlacePickerPickerThumbnail =
                    SEPlacePickerPickerThumbnail(
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<SEPlacePickerPickerThumbnail?> =
                    arrayOfNulls(size)
            }
    }
}
