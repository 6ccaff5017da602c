/*
 * Parses a colon-separated string into call fields, then derives the local ID and the peer info
 * from a Base64-encoded JSON payload. fromString splits the text without breaking inside braces
 * and hands the pieces to the constructor. The constructor's init then decodes param, so any
 * decoding or JSON error is raised inside fromString's try and yields null. toString joins
 * categoryId through endedAt with ':'.
 */
package com.nhn.android.kin.call.domain.model

import android.util.Base64
import com.nhn.android.kin.call.log.Logger
import org.json.JSONObject

internal data class CallIValues(
    val categoryId: String,
    val targetId: String,
    val stid: String,
    val talkTalkAccountId: String,
    val nidNo: String,
    val param: String,
    val endedAt: String,
    val productName: String
) {
    /**
     * Chosen in init: nidNo when the payload's fromUserId equals talkTalkAccountId, otherwise
     * talkTalkAccountId.
     */
    val myId: String
    val peerInfo: CallUserInfo?

    init {
        // Base64.decode throws IllegalArgumentException on malformed input, and JSONObject.get
        // throws JSONException when fromUserId is missing, so construction fails instead of
        // leaving myId unset.
        val decodedParam = String(Base64.decode(param, Base64.DEFAULT))
        val fromUserId = JSONObject(decodedParam).get("fromUserId").toString()
        val isMe = fromUserId == talkTalkAccountId
        myId = if (isMe) nidNo else talkTalkAccountId
        // The peer is the sender: the counselor when it is the TalkTalk account.
        peerInfo = CallUserInfo.fromPlanetKitUserData(
            id = fromUserId,
            isCounselor = isMe,
            isMe = false,
            json = decodedParam
        )
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(categoryId).append(":")
            .append(targetId).append(":")
            .append(stid).append(":")
            .append(talkTalkAccountId).append(":")
            .append(nidNo).append(":")
            .append(param).append(":")
            .append(endedAt)

        return builder.toString()
    }

    companion object {
        fun fromString(value: String): CallIValues? {
            try {
                val foundValues = ArrayList<String>()
                // Tracks brace nesting. Colons split fields only at level 0, so "a:{b:c}:d" gives
                // ["a", "{b:c}", "d"], with the braces kept.
                var depth = 0
                var builder = StringBuilder()

                // Split on ':' only where it is not inside braces
                for (c in value) {
                    if (c == '{') {
                        depth++
                    } else if (c == '}') {
                        depth--
                    } else if (c == ':' && depth == 0) {
                        val target = builder.toString()
                        foundValues.add(target)
                        builder = StringBuilder()
                        continue
                    }

                    builder.append(c)
                }

                // Adds the text after the last colon. Fewer than eight pieces make the indexing
                // below throw, which is logged and returns null; extra pieces are ignored.
                foundValues.add(builder.toString())

                return CallIValues(
                    categoryId = foundValues[0],
                    targetId = foundValues[1],
                    stid = foundValues[2],
                    talkTalkAccountId = foundValues[3],
                    nidNo = foundValues[4],
                    param = foundValues[5],
                    endedAt = foundValues[6],
                    productName = foundValues[7]
                )
            } catch (e: Exception) {
                Logger.e("KinCall", "Failed to parse the i: $value", e)
            }

            return null
        }
    }
}
