/*
 * Carries an optional list of name strings through an Android Parcel as a single string list.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Original(
    private val name: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeStringList(name)
    }

    companion object CREATOR : Parcelable.Creator<Original> {
        override fun createFromParcel(parcel: Parcel): Original {
            // When writeStringList was given a null list, createStringArrayList returns null, so a
            // null name round-trips as null.
            return Original(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<Original?> {
            return arrayOfNulls(size)
        }
    }
}
