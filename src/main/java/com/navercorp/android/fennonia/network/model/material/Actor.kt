/*
 * Carries an actor's code and name, either of which may be null, and sends them through a Parcel
 * as two strings.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Actor(
    private val code: String? = null,
    val name: String? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Actor> {
        /**
         * Reads code and then name, the order writeToParcel used; a null string stays null here,
         * while Clip turns it into an empty string.
         */
        override fun createFromParcel(parcel: Parcel): Actor {
            return Actor(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Actor?> {
            return arrayOfNulls(size)
        }
    }

}
