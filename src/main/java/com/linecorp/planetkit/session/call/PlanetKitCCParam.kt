/*
 * Wraps a message string and exposes the peer id, peer service id and media type that native code
 * parses from it. Parsing runs once, on the first read of any of the three properties, and the
 * result is reused afterwards. The Parcelable support stores only the raw string, so an instance
 * rebuilt from a parcel parses again when it is first read.
 */
package com.linecorp.planetkit.session.call

import android.os.Parcel
import android.os.Parcelable

import com.linecorp.planetkit.PlanetKitMediaType

data class PlanetKitCCParam(val messageData: String) :
    Parcelable {

    // Parses the message data in native code.
    private external fun nGetCCParamData(
        messageData: String,
    ): CCParamData

    /**
     * This is the result type of nGetCCParamData. Its peer fields may be null, and the outer
     * properties turn a null into an empty string.
     */
    data class CCParamData(
        private val nPeerId: String?,
        private val nPeerServiceId: String?,
        private val nMediaType: Int,
    ) {
        val peerIdOrNull: String?
            get() = nPeerId
        val peerServiceIdOrNull: String?
            get() = nPeerServiceId
        val mediaTypeValue: Int
            get() = nMediaType
    }

    /**
     * The default lazy is synchronized, so concurrent first reads still call the native parser
     * only once.
     */
    private val ccParamData = lazy { nGetCCParamData(messageData) }

    val mediaType: PlanetKitMediaType
        get() = PlanetKitMediaType.fromNRepresentation(ccParamData.value.mediaTypeValue)
    /**
     * An empty string comes back both when the peer id is absent and when it is empty.
     */
    val peerId: String
        get() = ccParamData.value.peerIdOrNull ?: ""
    val peerServiceId: String
        get() = ccParamData.value.peerServiceIdOrNull ?: ""

    override fun describeContents(): Int = 0

    /**
     * Only messageData is written. createFromParcel reads that single string back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanetKitCCParam> = CCParamCreator()
    }

    class CCParamCreator : Parcelable.Creator<PlanetKitCCParam> {
        /**
         * The !! throws if the parcel holds a null string. writeToParcel always writes the
         * non-null messageData.
         */
        override fun createFromParcel(parcel: Parcel): PlanetKitCCParam =
            PlanetKitCCParam(
                messageData = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<PlanetKitCCParam?> =
            arrayOfNulls(size)
    }
}
