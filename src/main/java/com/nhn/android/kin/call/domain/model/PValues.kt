/*
 * Keeps five text fields that travel as one comma-joined string: toString writes that string and
 * fromString reads it back.
 */
package com.nhn.android.kin.call.domain.model

import android.text.TextUtils
import com.nhn.android.kin.call.log.Logger

data class PValues(
    val version: String,
    val landingUrl: String,
    val serviceId: String,
    val messageId: String,
    val pushCount: String
) {
    override fun toString(): String = "$version,$landingUrl,$serviceId,$messageId,$pushCount"

    companion object {
        fun fromString(value: String): PValues? {
            // Empty text returns null without logging.
            if (TextUtils.isEmpty(value)) return null
            val split = value.split(",")
            if (split.isEmpty()) return null
            return try {
                // Input with fewer than five parts, e.g. "a,b,c", throws at split[3], is logged
                // and gives null. Parts after the fifth are dropped.
                PValues(split[0], split[1], split[2], split[3], split[4])
            } catch (e: Exception) {
                Logger.e("KinCall", "Failed to parse the p: $value", e)
                null
            }
        }
    }
}
