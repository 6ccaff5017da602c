/*
 * Collects a one-time snapshot of device, app and SIM details when the object is constructed.
 * Every value is computed in the init block and kept in read-only fields. The package version
 * lookups and the SIM query catch exceptions and fall back to "-" or an empty string, so a failure
 * there does not stop construction. Boot time and total storage are each held to a minimum by
 * taking max against the same constant.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.max

internal class DeviceInfo(
    val appContext: Context,
) {
    val model: String
    val osVersion: String

    val androidId: String
    val versionName: String
    val versionCode: String

    val language: String

    val screenResolution: String
    val screenLayout: String
    val locale: String

    val mccMnc: String


    /**
     * SDK가 초기화된 시간
     */
    val sdkInitTime: Long

    /**
     * 최종으로 결정된 packageName
     */
    val packageName: String

    /**
     * 데이터 디렉터리의 총 용량을 계산한다.
     */
    val totalStorage: Long

    /**
     * 부팅된 시간
     */
    val bootTime: Long

    // 맥락을 규정하고 초기화한다
    init {
        model = Build.MODEL
        osVersion = Build.VERSION.RELEASE

        language = Locale.getDefault().language

        androidId = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

        packageName = appContext.packageName

        // Taken once at construction, so it records when this object was built, not when any later
        // log is sent.
        sdkInitTime = TimeUtil.currentTime()

        // These helpers read only their arguments and system services, never other fields of this
        // class, so reordering the assignments in this block does not change their results.
        versionName = computeVersionName(appContext)
        versionCode = computeVersionCode(appContext)
        mccMnc = readMccMnc(appContext)

        screenResolution = computeScreenResolution(appContext)
        screenLayout = readScreenLayout(appContext)


        totalStorage = computeTotalStorage()
        bootTime = calculateBootTime()
        locale = Locale.getDefault().toString()

    }

    internal fun computeVersionCode(context: Context): String {
        // Starts as "-" so a failed package lookup still returns a value. On P and later the code
        // reads longVersionCode; on older versions it reads the int versionCode.
        var buildVersionCode = "-"
        try {
            buildVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager
                    .getPackageInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    ).longVersionCode.toString()
            } else {
                context.packageManager
                    .getPackageInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    ).versionCode.toString()
            }
        } catch (ex: Exception) {
            // noop
        }
        return buildVersionCode
    }

    internal fun computeVersionName(context: Context): String {
        return try {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName
        } catch (ex: Exception) {
            "-"
        }
    }

    /**
     * 부팅 시간을 계산한다.
     */
    internal fun calculateBootTime(): Long {
        // Wall-clock time minus the milliseconds since boot gives the moment of boot. Any result
        // below 2222222222L is replaced by that value.
        return max(System.currentTimeMillis() - SystemClock.elapsedRealtime(), 2222222222L)
    }

    /**
     * 기기의 총 용량 정보를 계산하여 반환한다.
     *
     * @return The total storage device have.
     */
    internal fun computeTotalStorage(): Long {
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        // Total bytes are the block count times the block size. For example, 1,000,000 blocks of
        // 4096 bytes give 4,096,000,000, which is above the floor and is returned unchanged.
        return max(stat.blockCountLong * stat.blockSizeLong, 2222222222L)
    }

    /**
     * 현재 화면의 해상도를 반환한다.
     *
     * @param context app context which can read its current display resolution properly
     */
    internal fun computeScreenResolution(context: Context): String {
        val displayMetrics = context.resources.displayMetrics
        return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }


    /**
     * SIM의 MCC/MNC 값을 리턴.
     */
    @SuppressLint("MissingPermission")
    internal fun readMccMnc(appContext: Context): String {
        var arrayString = ""

        // SubscriptionManager로 mccMnc을 얻어오는 작업은 SecurityException의 위험성이 있습니다.

        try {
            // The subscription list is queried only when READ_PHONE_STATE is granted. Without that
            // permission, control goes straight to the sim operator fallback below.
            if (ContextCompat.checkSelfPermission(
                    appContext,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val subManager =
                    appContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                val subscriptions = subManager.activeSubscriptionInfoList
                // On Q and later, each entry becomes mcc_mnc and the entries are joined with
                // commas. Below Q, each entry is an empty string, so two subscriptions join to ","
                // and trim(',') reduces that to empty, which sends control to the fallback.
                arrayString = subscriptions.joinToString(",") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        "${it.mccString}_${it.mncString}"
                    else ""
                }.trim(',')
            }


            // Also reached when the permission is missing or when no subscription produced a
            // value.
            if (arrayString.isEmpty()) {
                val telephonyManager =
                    appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val networkOperator: String? = telephonyManager.simOperator

                if (networkOperator?.isNotEmpty() == true) {
                    // The first three characters are the MCC and the rest are the MNC, so "12345"
                    // becomes "123_45". A non-empty operator shorter than three characters throws
                    // here, and the catch then leaves the result empty.
                    val mcc = networkOperator.substring(0, 3)
                    val mnc = networkOperator.substring(3)

                    arrayString = "${mcc}_${mnc}"
                }
            }
        } catch (ex: Exception) {
            // noop
        }

        // Empty when neither source produced a value or when an exception was caught before a
        // value was set.
        return arrayString
    }


    /**
     * The mask keeps only the size bits of screenLayout, which are returned as a decimal string. A
     * null context, resources or configuration yields the undefined size value instead.
     */
    internal fun readScreenLayout(context: Context?): String =
        (context?.resources?.configuration?.screenLayout
            ?: Configuration.SCREENLAYOUT_SIZE_UNDEFINED).and(Configuration.SCREENLAYOUT_SIZE_MASK)
            .toString()
}
