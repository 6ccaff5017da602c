/*
 * Carries one optional url string through an Android Parcel and rebuilds a Poster from it.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Poster(
    private val url: String? = null
) : Parcelable {

    /**
     * A return of 0 means no special contents such as file descriptors are flagged for this
     * object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Poster> {
        override fun createFromParcel(parcel: Parcel): Poster {
            return Poster(parcel.readString())
        }

        override fun newArray(size: Int): Array<Poster?> {
            return arrayOfNulls(size)
        }
    }
}
