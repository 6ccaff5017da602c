/*
 * Parcels a title that holds a korean string, an optional Aliases and an optional Original. Each
 * nested object is preceded by an int flag, 0 for null and 1 for present, and its own fields
 * follow inline. Reading must consume the string, then each flag and its nested body, in exactly
 * that order.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class Title(
    val korean: String? = null,
    private val aliases: Aliases? = null,
    private val original: Original? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(korean)
        // The flag tells the reader whether nested data follows. Without it, a null aliases would
        // leave the reader unable to tell where Original begins.
        if (aliases == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            aliases.writeToParcel(parcel, flags)
        }

        if (original == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            original.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Title> {
        override fun createFromParcel(parcel: Parcel): Title {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order.
            return Title(
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else {
                    // This point is reached only when the flag was nonzero, and it reads the
                    // Aliases body that writeToParcel wrote inline.
                    Aliases.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() != 0) {
                    // The test is written as != 0 here and as == 0 for aliases, but both treat
                    // only 0 as null.
                    Original.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<Title?> {
            return arrayOfNulls(size)
        }
    }
}
