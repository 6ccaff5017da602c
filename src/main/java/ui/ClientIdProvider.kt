/*
 * Derives a client id by hashing the device's ANDROID_ID, with fixed fallback strings for a
 * missing context or an empty hash, and maps an id's last three hex digits onto a bucket through
 * modulo 100.
 */
package ui

import android.content.Context
import android.provider.Settings

/**
 * Utility class to get the Hashed ClientId
 *
 */
object ClientIdProvider {

    private val TAG = ClientIdProvider::class.java.simpleName;

    fun getHashedAndroidId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return Md5Hasher.md5(androidId)
    }

    /**
     * To get the hashed clientId
     *
     * @Param context
     * @return String
     */
    fun getClientId(context: Context?): String {
        context ?: return "INVALID-CLIENT-ID"
        val clientId = getHashedAndroidId(context)
        if (clientId.isEmpty()) {
            return "CLIENT-ID_GENERATION-FAIL"
        }
        return clientId
    }

    fun getBucket(deviceId: String): Int {
        try {
            if (deviceId.isEmpty()) {
                return Int.MAX_VALUE
            }
            // Example: an id ending in "a1f" parses to 2591, giving bucket 91; an empty id or a
            // tail that is not hex yields Int.MAX_VALUE instead.
            val lastThreeAsHex = deviceId.takeLast(3).toInt(16)
            return lastThreeAsHex % 100
        } catch (e: RuntimeException) {
            return Int.MAX_VALUE
        }
    }
}
