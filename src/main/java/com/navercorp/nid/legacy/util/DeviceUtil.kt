package com.navercorp.nid.legacy.util

import android.content.Context
import android.provider.Settings
import com.navercorp.nid.preference.NidLoginPreferenceManager

/**
 * Facts about the device that the login requests and logs send.
 */
object DeviceUtil {
    /** The device's ANDROID_ID, or "" when it has none. */
    @JvmStatic
    fun getUniqueDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The locale the app shows, as the login pages take it ("ko_KR"). */
    @JvmStatic
    fun getLocale(context: Context): String = context.resources.configuration.locales[0].toString()

    @JvmStatic
    fun isKorean(context: Context): Boolean = context.resources.configuration.locales[0].language == "ko"

    /** The device time in seconds, moved by the gap to the login server's clock that was last seen. */
    @JvmStatic
    fun getCorrectedTimeStamp(): String = (System.currentTimeMillis() / 1000 + NidLoginPreferenceManager.timeGap).toString()

    /** The device id that the login pages take as the client's ("" when the device has none). */
    @JvmStatic
    fun getUniqueDeviceIdAceClient(context: Context): String = getUniqueDeviceId(context)
}
