/*
 * Holds a nullable list of alias names and parcels it as a single string list.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Aliases(
    private val name: List<String>? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Aliases> {
        /**
         * createStringArrayList mirrors writeStringList, so a null list reads back as null and an
         * empty list reads back as empty.
         */
        override fun createFromParcel(parcel: Parcel): Aliases {
            return Aliases(
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Aliases?> {
            return arrayOfNulls(size)
        }
    }
}
