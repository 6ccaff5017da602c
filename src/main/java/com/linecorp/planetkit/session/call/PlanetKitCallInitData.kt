/*
 * Holds a call's setup payload, a responder-preparation flag plus a string, and lets it travel
 * through an Android Parcel. writeToParcel writes the flag as an int and then the string, and
 * CREATOR reads them back in that same order, so the two must change together. hasValidSize is set
 * once, at construction, from the byte length of data.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.linecorp.planetkit.session.call

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * [Deprecated] The initialization data to start a call
 * Replace with [PlanetKitCallStartMessage]
 */
@Keep
@Deprecated(
    "As of 5.1, Replace with PlanetKitCallStartMessage",
    replaceWith = ReplaceWith("PlanetKitCallStartMessage"),
    level = DeprecationLevel.ERROR
)
data class PlanetKitCallInitData(

    /**
     * Whether responder preparation is requested
     */
    val useResponderPreparation: Boolean = false,
    val data: String = "",

    ) : Parcelable {
    // True when the UTF-8 encoded data is at most 200 bytes
    internal val hasValidSize: Boolean
    init {
        // Size counts encoded bytes, not characters: 100 characters that each take two bytes give
        // exactly 200 and pass, while 101 give 202 and fail.
        hasValidSize = data.toByteArray().size.let {
            it <= 200
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (useResponderPreparation) 1 else 0)
        parcel.writeString(data)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<PlanetKitCallInitData> {
            override fun createFromParcel(parcel: Parcel): PlanetKitCallInitData {
                // Any nonzero int reads back as true, which matches the 1 or 0 written by
                // writeToParcel.
                return PlanetKitCallInitData(parcel.readInt() != 0, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PlanetKitCallInitData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
