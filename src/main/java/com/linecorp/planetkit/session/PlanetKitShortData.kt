/*
 * Carries one short data message, an optional type string plus a byte payload, across Android
 * Parcels, and compares messages by type and payload content rather than by array identity.
 */
package com.linecorp.planetkit.session

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PlanetKitShortData(val type: String?, val data: ByteArray) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlanetKitShortData> {
        override fun createFromParcel(parcel: Parcel): PlanetKitShortData {
            val type = parcel.readString()
            val data = parcel.createByteArray()
            // createByteArray yields null only when null was written, in which case data!! throws.
            return PlanetKitShortData(type, data!!)
        }

        override fun newArray(size: Int): Array<PlanetKitShortData?> {
            return arrayOfNulls(size)
        }
    }

    // data is compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlanetKitShortData

        if (type != other.type) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order, type then data, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeByteArray(data)
    }
}
