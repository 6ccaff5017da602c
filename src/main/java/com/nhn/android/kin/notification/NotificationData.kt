/*
 * Holds one push notification and converts it between a JSON object (fromJson, toString), a push
 * message or its string bundle (fromRemoteMessage, makeBundleFromRemoteMessage, fromBundle) and a
 * Parcel (writeToParcel, CREATOR). Every constructor call runs the init block, which splits i into
 * parsedI and reads categoryId from the first segment. A non-numeric first segment therefore
 * throws during construction, whichever path built the object. The push and bundle paths unescape
 * content and stamp id and createdAt from the current clock. The JSON and Parcel paths restore the
 * stored values instead.
 */
package com.nhn.android.kin.notification

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONObject

data class NotificationData(
    val id: String,
    val p: String,
    val i: String,
    val content: String,
    val sound: String,
    val badge: Int,
    val createdAt: Long,
) : Parcelable {
    /**
     * Segments of i split at colons outside braces; always holds at least one element.
     */
    val parsedI: List<String>
    /**
     * First segment of i as an Int, or 0 when that segment is empty; non-numeric text makes toInt
     * throw NumberFormatException.
     */
    val categoryId: Int

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the !! throws if a null
     * string comes back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
    ) {}

    companion object {
        /**
         * Every key is required, because org.json's getString, getInt and getLong throw
         * JSONException when a key is missing; these are the keys toString writes.
         */
        fun fromJson(json: JSONObject): NotificationData {
            val id = json.getString("id")
            val p = json.getString("p")
            val i = json.getString("i")
            val content = json.getString("content")
            val sound = json.getString("sound")
            val badge = json.getInt("badge")
            val createdAt = json.getLong("createdAt")

            return NotificationData(id, p, i, content, sound, badge, createdAt)
        }

        fun fromRemoteMessage(remoteMessage: RemoteMessage): NotificationData {
            // A missing key becomes an empty string rather than failing, unlike fromJson.
            val p = remoteMessage.data["p"] ?: ""
            val i = remoteMessage.data["i"] ?: ""
            // 이스케이프된 따옴표와 역슬래시를 원래 문자로 되돌림.
            var content = ""
            remoteMessage.data["content"]?.let {
                // Each escaped pair collapses to one character, so the text a\"b becomes a"b.
                content = it.replace("\\\"", "\"").replace("\\'", "'").replace("\\\\", "\\")
            }
            val sound = remoteMessage.data["sound"] ?: ""
            // Both a missing badge and a non-numeric one such as "x" end up as 0.
            val badge = remoteMessage.data["badge"]?.let { badgeStr ->
                try {
                    badgeStr.toInt()
                } catch (e: Exception) {
                    0
                }
            } ?: 0

            val now = System.currentTimeMillis()
            // The id is the creation time in milliseconds, so two messages built in the same
            // millisecond get equal ids.
            val id = now.toString()

            return NotificationData(
                id = id,
                p = p,
                i = i,
                content = content,
                sound = sound,
                badge = badge,
                createdAt = now
            )
        }

        /**
         * The push SDK's message bundle ("fcm_bundle"): the message data as string extras, read as
         * fromRemoteMessage reads them.
         */
        fun fromBundle(bundle: Bundle): NotificationData {
            val p = bundle.getString("p") ?: ""
            val i = bundle.getString("i") ?: ""
            val content = bundle.getString("content")
                ?.replace("\\\"", "\"")?.replace("\\'", "'")?.replace("\\\\", "\\") ?: ""
            val sound = bundle.getString("sound") ?: ""
            // toIntOrNull gives the same result as the try/catch in fromRemoteMessage, with 0 for
            // missing or non-numeric text.
            val badge = bundle.getString("badge")?.toIntOrNull() ?: 0
            val now = System.currentTimeMillis()
            return NotificationData(
                id = now.toString(),
                p = p,
                i = i,
                content = content,
                sound = sound,
                badge = badge,
                createdAt = now
            )
        }

        /**
         * Copies the raw values; content stays escaped here and is unescaped later by fromBundle.
         * Missing keys become "", which fromBundle then turns into "" or a badge of 0.
         */
        fun makeBundleFromRemoteMessage(remoteMessage: RemoteMessage): Bundle {
            val bundle = Bundle()
            bundle.putString("p", remoteMessage.data["p"] ?: "")
            bundle.putString("i", remoteMessage.data["i"] ?: "")
            bundle.putString("content", remoteMessage.data["content"] ?: "")
            bundle.putString("sound", remoteMessage.data["sound"] ?: "")
            bundle.putString("badge", remoteMessage.data["badge"] ?: "")

            return bundle
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationData> =
            object : Parcelable.Creator<NotificationData> {
                override fun createFromParcel(`in`: Parcel): NotificationData {
                    return NotificationData(`in`)
                }

                override fun newArray(size: Int): Array<NotificationData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Example: i = "3:{a:b}:x" gives parsedI ["3", "{a:b}", "x"], because the colon inside braces
     * is kept, and categoryId 3. An empty i gives [""] and categoryId 0.
     */
    init {
        // Split i on ':' that are not nested inside braces
        val result: MutableList<String> = ArrayList()
        var currentSegment = StringBuilder()
        var braceLevel = 0

        for (element in i) {
            when (element) {
                '{' -> {
                    braceLevel++
                }

                '}' -> {
                    // An unmatched '}' drives the level negative, after which no colon splits
                    // until a later '{' brings it back to 0.
                    braceLevel--
                }

                ':' -> {
                    if (braceLevel == 0) {
                        result.add(currentSegment.toString())
                        currentSegment = StringBuilder()
                        // Skipping the append keeps the separating colon out of every segment.
                        continue
                    }
                }
            }
            currentSegment.append(element)
        }

        // The final segment is added even when empty, so parsedI[0] below always exists.
        result.add(currentSegment.toString())
        parsedI = result

        categoryId = if (parsedI[0] != "") {
            parsedI[0].toInt()
        } else {
            0
        }
    }

    /**
     * Emits the same keys fromJson reads; PreferencesHelper stores lists of these strings and
     * parses them back with fromJson.
     */
    override fun toString(): String {
        val json = JSONObject()
        json.put("id", id)
        json.put("p", p)
        json.put("i", i)
        json.put("content", content)
        json.put("sound", sound)
        json.put("badge", badge)
        json.put("createdAt", createdAt)
        return json.toString()
    }

    fun toMap(): HashMap<String, Any> {
        return hashMapOf(
            "id" to id,
            "p" to p,
            "i" to i,
            "content" to content,
            "sound" to sound,
            "badge" to badge,
            "createdAt" to createdAt
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(p)
        dest.writeString(i)
        dest.writeString(content)
        dest.writeString(sound)
        dest.writeInt(badge)
        dest.writeLong(createdAt)
    }
}
