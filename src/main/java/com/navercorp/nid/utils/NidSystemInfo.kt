package com.navercorp.nid.utils

import android.app.KeyguardManager
import android.content.Context
import android.content.res.Configuration
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NaverLoginSdk
import com.navercorp.nid.login.domain.vo.NidThemeMode

/**
 * The device states that the login logs record.
 */
object NidSystemInfo {
    private val context: Context get() = NidAppContext.getCtx()

    /** Whether a SIM card is in the device (a phone number can find the user's id). */
    @JvmStatic
    fun hasSim(): Boolean =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.let { it.simState != TelephonyManager.SIM_STATE_ABSENT && it.simState != TelephonyManager.SIM_STATE_UNKNOWN } ?: false

    @JvmStatic
    fun isDeviceLocked(): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isDeviceLocked ?: false

    @JvmStatic
    fun isBiometricEnrolled(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            (context.getSystemService(BiometricManager::class.java)?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS)

    @JvmStatic
    fun isPowerSaveMode(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode ?: false

    /** True while the system may hold this app back to save battery (the app is not exempted). */
    @JvmStatic
    fun isBatteryOptimization(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isIgnoringBatteryOptimizations(context.packageName) == false

    @JvmStatic
    fun isDozeMode(): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isDeviceIdleMode ?: false

    /** The login screens' theme: the one the app chose (NaverLoginSdk.enableDarkMode/LightMode), else the system's. */
    @JvmStatic
    fun isDarkMode(context: Context): Boolean = when (NaverLoginSdk.themeMode) {
        NidThemeMode.DARK -> true
        NidThemeMode.LIGHT -> false
        NidThemeMode.DEFAULT ->
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
