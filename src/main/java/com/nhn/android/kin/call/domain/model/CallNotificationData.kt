/*
 * Holds one call push notification and parses its p and i strings into PValues and CallIValues on
 * construction. Instances are built from a push Bundle, from JSON or from a Parcel. toString
 * writes the same seven keys that fromJson reads, so the JSON form can be stored and rebuilt.
 * writeToParcel and Creator must keep the same field order.
 */
package com.nhn.android.kin.call.domain.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.nhn.android.kin.call.log.Logger
import org.json.JSONObject

internal data class CallNotificationData(
    val id: String,
    val p: String,
    val i: String,
    val content: String,
    val sound: String,
    val badge: Int,
    val createdAt: Long
) : Parcelable {

    /**
     * Computed from p and i in init. iValues is null when i cannot be parsed as CallIValues.
     */
    val pValues: PValues?
    val iValues: CallIValues?

    init {
        pValues = PValues.fromString(p)
        iValues = CallIValues.fromString(i)
    }

    fun toMap() =
        hashMapOf(
            "id" to id,
            "p" to p,
            "i" to i,
            "content" to content,
            "sound" to sound,
            "badge" to badge,
            "createdAt" to createdAt
        )

    override fun toString(): String {
        return JSONObject().apply {
            put("id", id)
            put("p", p)
            put("i", i)
            put("content", content)
            put("sound", sound)
            put("badge", badge)
            put("createdAt", createdAt)
        }.toString()
    }

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order must match the reads in createFromParcel, or values land in the wrong
        // properties.
        dest.writeString(id)
        dest.writeString(p)
        dest.writeString(i)
        dest.writeString(content)
        dest.writeString(sound)
        dest.writeInt(badge)
        dest.writeLong(createdAt)
    }

    class Creator : Parcelable.Creator<CallNotificationData> {
        override fun createFromParcel(parcel: Parcel) =
            CallNotificationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )

        override fun newArray(size: Int): Array<CallNotificationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallNotificationData> = Creator()

        fun fromBundle(bundle: Bundle): CallNotificationData? {
            try {
                // Missing keys fall back to empty strings and a badge of 0. A non-numeric badge
                // such as "x" also gives 0.
                val p = bundle.getString("p") ?: ""
                val i = bundle.getString("i") ?: ""
                // Undoes escaped quotes and backslashes, e.g. say \"hi\" becomes say "hi".
                val content = bundle.getString("content")
                    ?.replace("\\\"", "\"")
                    ?.replace("\\'", "'")
                    ?.replace("\\\\", "\\")
                    ?: ""
                val sound = bundle.getString("sound") ?: ""
                val badge = bundle.getString("badge")?.toIntOrNull() ?: 0
                // One timestamp serves as both createdAt and id, so now = 1000 gives id "1000" and
                // createdAt 1000.
                val now = System.currentTimeMillis()

                return CallNotificationData(
                    now.toString(),
                    p,
                    i,
                    content,
                    sound,
                    badge,
                    now
                )
            } catch (e: Exception) {
                Logger.e("KinCall", "Failed to parse the bundle: $bundle", e)
            }

            return null
        }

        fun fromJson(json: JSONObject): CallNotificationData? {
            // A missing key or a wrong type makes the getter throw JSONException, which is logged
            // and returns null.
            try {
                return CallNotificationData(
                    json.getString("id"),
                    json.getString("p"),
                    json.getString("i"),
                    json.getString("content"),
                    json.getString("sound"),
                    json.getInt("badge"),
                    json.getLong("createdAt")
                )
            } catch (e: Exception) {
                Logger.e("KinCall", "Failed to parse the JSONObject: $json", e)
            }

            return null
        }
    }
}
