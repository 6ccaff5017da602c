/*
 * Carries an optional title and an optional day string through an Android Parcel.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Theater(
    private val title: String? = null,
    val day: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The title is written before day, and createFromParcel depends on this order to rebuild
        // both fields.
        parcel.writeString(title)
        parcel.writeString(day)
    }

    companion object CREATOR : Parcelable.Creator<Theater> {
        override fun createFromParcel(parcel: Parcel): Theater {
            // Positional arguments: the first string read becomes title and the second becomes
            // day.
            return Theater(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Theater?> {
            return arrayOfNulls(size)
        }
    }
}
