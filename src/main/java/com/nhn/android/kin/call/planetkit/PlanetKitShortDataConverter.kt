/*
 * Converts between the app's ShortData values and PlanetKit short-data payloads, whose body is
 * JSON text stored as bytes. Outgoing data carries the value's type string plus a JSON object with
 * createdAt and, depending on the subtype, message or targetId. Incoming data is parsed back,
 * createdAt is read first, and the type string picks which ChatMessage or Command to build.
 * Unknown type strings yield null rather than an error.
 */
package com.nhn.android.kin.call.planetkit

import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.PlanetKitUser
import com.nhn.android.kin.call.presentation.group.ChatMessage
import com.nhn.android.kin.call.presentation.group.Command
import com.nhn.android.kin.call.presentation.group.ShortData
import org.json.JSONObject

class PlanetKitShortDataConverter {

    fun convertToPlanetKitShortData(shortData: ShortData): PlanetKitShortData {
        val json = JSONObject()
        // createdAt is written for every subtype; only Text adds message and only Command adds
        // targetId, so other values such as MemberConnection send just the timestamp.
        json.put("createdAt", shortData.createdAt)
        when (shortData) {
            is ChatMessage.Text -> json.put("message", shortData.message)
            is Command -> json.put("targetId", shortData.targetId)
        }
        // Kotlin's toByteArray encodes as UTF-8, matching the UTF-8 decoding done by String(bytes)
        // on the receiving side.
        return PlanetKitShortData(shortData.type, json.toString().toByteArray())
    }

    fun convertToShortData(
        source: PlanetKitUser,
        shortData: PlanetKitShortData
    ): ShortData? {
        // A body that is not valid JSON makes JSONObject throw JSONException, so the caller sees
        // an exception, not null.
        val data = JSONObject(String(shortData.data))
        // getLong throws if createdAt is absent, and this runs before the type switch, so even
        // types that ignore the timestamp still require it.
        val createdAt = data.getLong("createdAt")
        // Strings here must equal the type values the ShortData classes produce, e.g. Text's
        // "chat"; GroupClassStatus types such as "ex_class_start" have no branch and fall through
        // to null.
        return when (shortData.type) {
            // chats
            "chat" -> {
                // A missing message decodes as an empty string instead of failing.
                val message = data.optString("message", "")
                ChatMessage.Text(source.userId, message, createdAt)
            }

            "member_connect" -> {
                // The sender comes from the PlanetKit user, not the payload, and connected or not
                // is inferred purely from the type string.
                ChatMessage.MemberConnection(source.userId, true, createdAt)
            }

            "member_disconnect" -> {
                ChatMessage.MemberConnection(source.userId, false, createdAt)
            }

            // audios
            "mic_allowed_all" -> Command.MicAllState(isAllowed = true, targetId = "")
            "mic_disallowed_all" -> Command.MicAllState(isAllowed = false, targetId = "")
            "request_mic_on" -> {
                // targetId falls back to "" when absent; the parsed createdAt is not passed into
                // any Command.
                Command.MicState(isAllowed = true, targetId = data.optString("targetId", ""))
            }

            "mic_disallowed" -> {
                Command.MicState(isAllowed = false, targetId = data.optString("targetId", ""))
            }

            // video
            "video_allowed_all" -> Command.VideoAllState(isAllowed = true, targetId = "")
            "video_disallowed_all" -> Command.VideoAllState(isAllowed = false, targetId = "")
            "request_video_on" -> {
                Command.VideoState(isAllowed = true, targetId = data.optString("targetId", ""))
            }

            "video_disallowed" -> {
                Command.VideoState(isAllowed = false, targetId = data.optString("targetId", ""))
            }

            // screenshare
            "screen_share_allowed_all" -> Command.ScreenShareAllState(isAllowed = true, targetId = "")
            "screen_share_disallowed_all" -> Command.ScreenShareAllState(isAllowed = false, targetId = "")
            "screen_share_started" -> {
                // Unlike the other branches this reads the nickname key with getString, which
                // throws JSONException when the key is missing.
                val targetId = data.getString("nickname")
                Command.ScreenShareState(isAllowed = true, targetId = targetId)
            }

            "stop_screen_share" -> Command.ScreenShareState(isAllowed = false, targetId = "")

            // class
            "chat_allowed_all" -> Command.ChatState(isAllowed = true, targetId = "")
            "chat_disallowed_all" -> Command.ChatState(isAllowed = false, targetId = "")
            "class_cancel" -> {
                // Class commands get the literal text "createdAt" as targetId, not a value from
                // the payload.
                Command.ClassCancelState(isAllowed = true, targetId = "createdAt")
            }

            "class_close" -> {
                Command.ClassCancelState(isAllowed = false, targetId = "createdAt")
            }

            "class_start" -> {
                Command.ClassStartState(isAllowed = true, targetId = "createdAt")
            }

            "class_finish" -> {
                Command.ClassStartState(isAllowed = false, targetId = "createdAt")
            }

            "class_allowed" -> {
                Command.ClassParticipateState(isAllowed = true, targetId = data.optString("targetId", ""))
            }

            "class_disallowed" -> {
                Command.ClassParticipateState(isAllowed = false, targetId = data.optString("targetId", ""))
            }

            else -> null
        }
    }
}
