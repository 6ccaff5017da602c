package com.navercorp.nid.legacy.util

import android.content.Context
import android.provider.Settings

/**
 * Facts about the device that the login requests and logs send.
 */
object DeviceUtil {
    /** The device's ANDROID_ID, or "" when it has none. */
    @JvmStatic
    fun getUniqueDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
