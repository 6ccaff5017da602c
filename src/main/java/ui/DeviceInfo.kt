/*
 * Gathers a snapshot of device, app and locale details once, in the constructor, as read-only
 * properties. Each property is computed at its declaration, in order. Most use resolve helpers
 * that turn failures into placeholder strings such as "-", "0" or "". Construction has a side
 * effect: resolveInstallInfo compares the current app and OS versions with the pair stored in
 * NTrackerPrefs and then overwrites that stored pair.
 */
package ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.max

class DeviceInfo(appContext: Context) {

    val model: String = android.os.Build.MODEL
    val context: Context = appContext;
    val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    val packageName: String = context.packageName
    val osVersion: String = Build.VERSION.RELEASE
    val buildId: String = Build.ID
    val language: String = Locale.getDefault().language
    /**
     * Read once at construction; later changes in NTrackerPrefs are not reflected in this
     * instance.
     */
    val sessionStart = NTrackerPrefs.getFirstOpenTime();
    val versionName: String = resolveVersionName(context);
    val versionCode: String = resolveVersionCode(context);
    val carrier: String = resolveCarrier(context);
    val screenSize: String = resolveScreenSize(context);
    val density: String = resolveDensity(context);
    val screenLayout: String = resolveScreenLayout(context);
    /**
     * Must stay below versionName and osVersion: properties initialize top to bottom, and
     * resolveInstallInfo reads both, so moving it higher would read them before they are set.
     */
    val installInfo: EnvironmentInfo = resolveInstallInfo(context);
    val totalStorage = computeTotalStorage()
    val bootTime = computeBootTime()
    val localeTag: String = "${Locale.getDefault().language}_${Locale.getDefault().country}"



    private fun resolveScreenLayout(context: Context?): String {
        if (context == null) return "0"
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK).toString()
    }

    private fun resolveInstallInfo(context: Context): EnvironmentInfo {
        val appTrackingInfo = EnvironmentInfo(versionName, osVersion)

        val prevAppTrackingInfo = NTrackerPrefs.previousVersionInfo

        // Keeps the stored previous version only when it exists and differs from the current one.
        // Example: stored "1.0" with current "1.1" gives "1.0", while an equal or missing value
        // gives null.
        val appVersionForUpdate = if ((prevAppTrackingInfo.appVersion?.equals(appTrackingInfo.appVersion) == false)) prevAppTrackingInfo.appVersion else null

        val osVersionAfterUpdate = if ((prevAppTrackingInfo.osVersion?.equals(appTrackingInfo.osVersion) == false)) prevAppTrackingInfo.osVersion else null

        // Because the current pair is saved here, only the first DeviceInfo built after an update
        // reports the old versions; later instances report null for both.
        NTrackerPrefs.setPreviousVersionInfo(appTrackingInfo)
        return EnvironmentInfo(appVersionForUpdate, osVersionAfterUpdate)
    }

    private fun resolveVersionCode(context: Context): String {
        return try {
            // longVersionCode exists from API 28 onward; earlier releases only offer the int
            // versionCode.
            if (VERSION.SDK_INT >= VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).longVersionCode.toString()
            } else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionCode.toString()
            }
        } catch (e: Exception) {
            "-"
        }
    }

    private fun resolveVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName
        } catch (e: Exception) {
            "-"
        }
    }

    private fun computeBootTime(): Long {
        // Wall-clock time minus the time elapsed since boot gives the boot moment in epoch
        // milliseconds, and the result is floored at 2_222_222_222.
        return max(System.currentTimeMillis() - SystemClock.elapsedRealtime(), 2_222_222_222)
    }

    private fun computeTotalStorage(): Long {
        val stat = StatFs(Environment.getDataDirectory().absolutePath)
        // Total bytes of the data partition, computed as block count times block size and floored
        // at the same constant as the boot time.
        return max(stat.blockCountLong * stat.blockSizeLong, 2_222_222_222)
    }

    private fun resolveDensity(context: Context?): String {
        if (context == null) return "0"
        val density = context.resources.displayMetrics.density
        return density.toString()
    }

    private fun resolveScreenSize(context: Context): String {
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels.toString() + "x" + metrics.heightPixels.toString()
    }

    @SuppressLint("MissingPermission")
    private fun resolveCarrier(context: Context): String {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                // Builds one "mcc_mnc" pair per active subscription, such as "310_260,234_15".
                // Below Android Q each pair is empty, so trimming the commas leaves an empty
                // string and the code falls back to simOperator.
                val carrierList = subscriptionManager.activeSubscriptionInfoList.joinToString(",") {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        "${it.mccString}_${it.mncString}"
                    } else {
                        ""
                    }
                }.trim(',')
                if (carrierList.isNotEmpty()) {
                    return carrierList
                }
            }

            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val carrier = telephonyManager.simOperator
            if (!carrier.isNullOrEmpty()) {
                // The first three digits are the country code and the rest are the network code,
                // so "310260" becomes "310_260".
                val mcc = carrier.substring(0, 3)
                val mnc = carrier.substring(3)
                return "${mcc}_$mnc"
            }
        } catch (e: Exception) {
            // Carrier is unavailable
        }

        return ""
    }
}
