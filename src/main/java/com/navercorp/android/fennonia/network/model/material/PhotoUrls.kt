/*
 * Carries three optional URL strings (img, link and thumb) through an Android Parcel.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class PhotoUrls(
    val img: String? = null,
    val link: String? = null,
    val thumb: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // A Parcel stores no field names, so the write order here must match the read order in
        // createFromParcel.
        parcel.writeString(img)
        parcel.writeString(link)
        parcel.writeString(thumb)
    }

    companion object CREATOR : Parcelable.Creator<PhotoUrls> {
        override fun createFromParcel(parcel: Parcel): PhotoUrls {
            // Each readString takes the next value in write order, so its three arguments land in
            // img, link and thumb.
            return PhotoUrls(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PhotoUrls?> {
            return arrayOfNulls(size)
        }
    }
}
