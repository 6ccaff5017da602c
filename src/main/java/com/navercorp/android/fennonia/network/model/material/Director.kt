/*
 * Carries a director's code, name and url through a Parcel as three strings. All three may be
 * null, and only name is public.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Director(
    private val code: String? = null,
    val name: String? = null,
    private val url: String? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Director> {
        override fun createFromParcel(parcel: Parcel): Director {
            // Reads code, name and url in the order writeToParcel wrote them; changing the order
            // on either side would shift values into the wrong fields.
            return Director(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Director?> {
            return arrayOfNulls(size)
        }
    }
}
