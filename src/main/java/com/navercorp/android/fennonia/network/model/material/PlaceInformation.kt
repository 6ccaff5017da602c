/*
 * Carries an optional name and an optional search keyword through an Android Parcel.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class PlaceInformation(
    internal val name: String? = null,
    private val searchKeyword: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // The name is written before searchKeyword, and createFromParcel reads them back in that
        // same order.
        parcel.writeString(name)
        parcel.writeString(searchKeyword)
    }

    companion object CREATOR : Parcelable.Creator<PlaceInformation> {
        override fun createFromParcel(parcel: Parcel): PlaceInformation {
            // Positional arguments: the first read fills name and the second fills searchKeyword,
            // matching writeToParcel.
            return PlaceInformation(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PlaceInformation?> {
            return arrayOfNulls(size)
        }
    }
}
