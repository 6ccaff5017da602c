package com.naver.prismplayer.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.getSystemService
import androidx.core.net.ConnectivityManagerCompat

/**
 * 현재 기기의 데이터 절약 모드 상태를 반환합니다.
 *
 * @return 데이터 절약 모드 상태. 확인할 수 없으면 [UNKNOWN_STATUS].
 */
internal fun Context.getDataSaverStatus(): Int {
    return try {
        // A missing ConnectivityManager or any exception yields UNKNOWN_STATUS instead of
        // propagating.
        getSystemService<android.net.ConnectivityManager>()
                ?.let(ConnectivityManagerCompat::getRestrictBackgroundStatus)
                ?: UNKNOWN_STATUS
    } catch (e: Exception) {
        UNKNOWN_STATUS
    }
}

/**
 * [getDataSaverStatus]에 의해 반환되는 장치의 절약 모드 상태 이름을 반환합니다.
 */
internal fun Context.getDataSaverStatusName() = dataSaverStatusName(getDataSaverStatus())

/**
 * Any other value, UNKNOWN_STATUS included, is named with its number, e.g. "UNKNOWN(-1)".
 */
internal fun dataSaverStatusName(status: Int) = when (status) {
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "DISABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "ENABLED"
    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "WHITELISTED"
    else -> "UNKNOWN($status)"
}

/**
 * An unknown status.
 */
internal const val UNKNOWN_STATUS = -1

/**
 * 현재 사용되는 네트워크가 데이터 요금이 부과되는(metered) 네트워크인지 확인합니다.
 *
 * @return Do [ConnectivityManager.isActiveNetworkMetered].
 */
internal fun Context.isActiveNetworkMetered(): Boolean {
    return try {
        // A missing service or an exception reads as unmetered.
        getSystemService<android.net.ConnectivityManager>()?.isActiveNetworkMetered ?: false
    } catch (e: Exception) {
        false
    }
}

/**
 * 백그라운드 제한을 해야 하는지에 대한 응용 프로그램 설정을 확인합니다.
 *
 * @return Do [ActivityManager.isBackgroundRestricted].
 */
internal fun Context.isBackgroundRestricted(): Boolean {
    // ActivityManager.isBackgroundRestricted exists from API 28, so older releases always report
    // false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        try {
            return getSystemService<ActivityManager>()?.isBackgroundRestricted ?: false
        } catch (e: Exception) { /* nop */
        }
    }
    return false
}

/**
 * 앱이 배터리 최적화 대상에서 제외되어 있는지 확인합니다.
 *
 * @return [PowerManager.isIgnoringBatteryOptimizations]를 사용합니다.
 */
internal fun Context.isIgnoringBatteryOptimizations(): Boolean {
    return try {
        // Checks this Context's packageName; a missing service or failure reads as not exempt.
        getSystemService<PowerManager>()?.isIgnoringBatteryOptimizations(packageName) ?: false
    } catch (e: Exception) {
        false
    }
}

/**
 * 배터리 절전 모드 여부를 확인합니다.
 *
 * @return [PowerManager.isPowerSaveMode]의 결과.
 */
internal fun Context.isPowerSaveMode(): Boolean {
    return try {
        // A missing service or an exception reads as power save off.
        getSystemService<PowerManager>()?.isPowerSaveMode ?: false
    } catch (e: Exception) {
        false
    }
}
