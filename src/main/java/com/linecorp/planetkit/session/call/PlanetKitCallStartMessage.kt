/*
 * Wraps a call start message string so it can pass through an Android Parcel, which writes and
 * reads only that one string. Two internal factories build it: fromNullable turns a null string
 * into null, and createIfAvailable asks the native layer whether the string is usable and returns
 * null when it is not.
 */
package com.linecorp.planetkit.session.call

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.linecorp.planetkit.internal.jni.CallStartMessageJNI

@Keep
data class PlanetKitCallStartMessage(
    /**
     * The data for the call start message as String
     */
    val data: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(data)
    }

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<PlanetKitCallStartMessage> {
            override fun createFromParcel(parcel: Parcel): PlanetKitCallStartMessage {
                return PlanetKitCallStartMessage(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PlanetKitCallStartMessage?> {
                return arrayOfNulls(size)
            }
        }

        internal fun fromNullable(callStartMessage: String?): PlanetKitCallStartMessage? {
            return callStartMessage?.let { PlanetKitCallStartMessage(it) }
        }
        internal fun createIfAvailable(callStartMessage: String): PlanetKitCallStartMessage? {
            // Unlike fromNullable, this checks the content through the native call before wrapping
            // it, so a non-null string can still yield null.
            return if (CallStartMessageJNI.nIsAvailable(callStartMessage)) PlanetKitCallStartMessage(callStartMessage) else null
        }
    }
}
