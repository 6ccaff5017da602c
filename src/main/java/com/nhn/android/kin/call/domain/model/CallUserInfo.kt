/*
 * Carries one call participant's identity and counseling context in two forms: a Parcel for
 * passing between Android components, and a JSON string for PlanetKit user data. The JSON holds
 * only counselingId, name and image URL, so id, isCounselor and isMe must be supplied again when
 * parsing it back.
 */
package com.nhn.android.kin.call.domain.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class CallUserInfo(
    override val id: String,
    override val isCounselor: Boolean,
    override val isMe: Boolean,
    override val counselingId: Long,
    override val name: String,
    override val profileImageUrl: String?,
) : UserInfo(), Parcelable {
    /**
     * Builds the JSON string sent to PlanetKit. With org.json, putting a null profileImageUrl
     * removes the key, so the JSON has no peerImageUrl; that is why fromPlanetKitUserData checks
     * has() before reading it.
     */
    fun toPlanetKitParam() = JSONObject().apply {
        put(KEY_COUNSELING_ID, counselingId)
        put(KEY_PEER_NAME, name)
        put(KEY_PEER_IMAGE_URL, profileImageUrl)
    }.toString()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the read order in Creator.createFromParcel exactly. Booleans
     * are written as 1 or 0 ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isCounselor) 1 else 0)
        out.writeInt(if (isMe) 1 else 0)
        out.writeLong(counselingId)
        out.writeString(name)
        out.writeString(profileImageUrl)
    }

    class Creator : Parcelable.Creator<CallUserInfo> {
        /**
         * If the parcel holds a null id or name, the !! throws. Only profileImageUrl may come back
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = CallUserInfo(
            id = parcel.readString()!!,
            isCounselor = parcel.readInt() != 0,
            isMe = parcel.readInt() != 0,
            counselingId = parcel.readLong(),
            name = parcel.readString()!!,
            profileImageUrl = parcel.readString()
        )

        override fun newArray(size: Int): Array<out CallUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallUserInfo> = Creator()

        fun fromPlanetKitUserData(id: String, isCounselor: Boolean, isMe: Boolean, json: String): CallUserInfo? =
            try {
                JSONObject(json).let {
                    CallUserInfo(
                        id = id,
                        isCounselor = isCounselor,
                        isMe = isMe,
                        counselingId = it.getLong(KEY_COUNSELING_ID),
                        name = it.getString(KEY_PEER_NAME),
                        profileImageUrl = if (it.has(KEY_PEER_IMAGE_URL))
                            it.getString(KEY_PEER_IMAGE_URL) else null
                    )
                }
            } catch (e: Exception) {
                // Any parse failure yields null instead of an exception, for example malformed
                // JSON or a missing counselingId or peerName.
                null
            }

        private const val KEY_COUNSELING_ID = "counselingId"
        private const val KEY_PEER_NAME = "peerName"
        private const val KEY_PEER_IMAGE_URL = "peerImageUrl"
    }
}
