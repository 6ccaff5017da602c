/*
 * Reports whether the device is already in a phone call. On Android 12 and later it asks
 * TelecomManager; earlier it reads the telephony call state. If the needed system service is
 * missing, it returns false.
 */
package com.linecorp.planetkit

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.TelephonyManager

internal object SessionLimitChecker {
    @SuppressLint("MissingPermission")
    fun isInCall(context: Context): Boolean {
        val applicationContext = context.applicationContext

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val telecomManager = applicationContext.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
            telecomManager?.let {
                return it.isInCall
            }
        } else {
            val telephonyManager = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            telephonyManager?.let {
                // Ringing and off-hook both count as in a call.
                return it.callState != TelephonyManager.CALL_STATE_IDLE
            }
        }
        return false
    }
}
