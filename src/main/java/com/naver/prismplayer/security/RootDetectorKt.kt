/*
 * Collects device-environment checks: rooting detection, emulator detection and detection of
 * presentation displays. isRooted tries signals in a fixed order (known su paths, test-keys build
 * tags, launching su or locating it with which, installed package names, then data directories
 * named in rootingPackages) and stops at the first hit, reporting it to the optional listener.
 * isEmulator likewise matches Build fields in order and reports only the first matching
 * EmulatorReason. The system-service getters read the application from PrismPlayer.requireConfig()
 * on every access, so the player config must be set before getPresentationDisplayName runs.
 */
package com.naver.prismplayer.security

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.media.MediaRouter
import android.os.Build
import android.os.Environment
import android.view.Display
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isPrintableCodePoint
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Absolute locations checked with fileExists; any single existing entry makes isRooted return true
 * with ROOTING_FILE.
 */
internal val rootPaths = arrayOf(
    "/sbin/su",
    "/system/su",
    "/system/bin/su",
    "/system/sbin/su",
    "/system/xbin/su",
    "/system/xbin/mu",
    "/system/xbin/.ext/.su",
    "/system/usr/su-backup",
    "/data/data/com.noshufou.android.su",
    "/system/app/Superuser.apk",
    "/system/app/su.apk",
    "/system/bin/.ext",
    "/system/xbin/.ext",
    "/data/local/xbin/su",
    "/data/local/bin/su",
    "system/sd/xbin/su",
    "/system/bin/failsafe/su",
    "/system/xbin/bstk/su",
    "/data/local/su",
    "/su/bin/su"
)
/**
 * The literal pieces are joined first and only then split on commas into package names, which
 * isRooted probes as directories under the data directory's data/ folder.
 */
internal val rootingPackages = Regex(",").split(
    "eu.chainfire.supersu,com.noshufou.android.su,com." +
            "scn.rootandrowithoutpc,com.hexamob.howtoroot,com" +
            ".sheikhbacha.simplerootchecker,de.robv.android.x" +
            "posed.installer,fi.veetipaananen.android.disablef" +
            "lagsecure"
)
/**
 * Same comma-split form; isRooted compares these names exactly against installed application
 * package names.
 */
internal val rootPackages = Regex(",").split(
    "com.noshufou.android.su.elite,root.android.su,com.n" +
            "oshufou.android.su,eu.chainfire.supersu,eu.chain" +
            "fire.supersu.pro,com.koushikdutta.superuser,com.b" +
            "itcubate.superuser.pro,com.baidu.easyroot,com.bai" +
            "yi_mobile.easyroot,com.geohot.towelroot,com.third" +
            "party.superuser"
)

private fun readFileContent(filePath: String) = readPrintableText(filePath)

/**
 * An empty path yields false without touching the file system.
 */
private fun fileExists(filePath: String) = filePath.isNotEmpty() && File(filePath).exists()

// Reads the file byte by byte, replacing non-printable bytes with '.'
private fun readPrintableText(filePath: String) = try {
    // Reading stops when read returns -1, and each byte is judged on its own, so the text is never
    // decoded through a charset.
    BufferedInputStream(FileInputStream(filePath)).use { bis ->
    StringBuilder().apply { for (c in generateSequence { bis.read().takeIf { it != -1 } }) { if (isPrintableCodePoint(c)) { append(c.toChar()) } else { append('.') } } }
            .let {
                it.toString()
            }
    }
} catch (e: Throwable) {
    // Any exception, such as a missing or unreadable file, turns the whole result into null.
    null
}

@Deprecated("Android N 부터 /proc 에서 다른 pid 에 접근 불가.")
fun findRunningApp(packages: List<String>): String? = try {
    // Treats numeric /proc entries as pids, reads cmdline and falls back to stat, and returns the
    // first name from packages found case-insensitively in that text. The sequence is lazy, so
    // scanning stops at the first match; the result is null when nothing matches, /proc cannot be
    // listed or anything throws.
    File("/proc").listFiles()?.asSequence()?.filter { it.isDirectory }?.mapNotNull { it.name.toIntOrNull() }
            ?.mapNotNull { readFileContent("/proc/$it/cmdline") ?: readFileContent("/proc/$it/stat") }
            ?.mapNotNull { data -> packages.firstOrNull { data.contains(it, ignoreCase = true) } }?.firstOrNull()
} catch (e: Throwable) {
    null
}

/**
 * Looked up anew on each access; the safe cast yields null if the service is missing or of another
 * type.
 */
private val activityManager
    get() = PrismPlayer.requireConfig().application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
private val displayManager
    get() = PrismPlayer.requireConfig().application.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
private val mediaRouter
    get() = PrismPlayer.requireConfig().application.getSystemService(Context.MEDIA_ROUTER_SERVICE) as? MediaRouter

/**
 * The route check runs first, so a MediaRouter route name wins over a display name when both
 * exist; null only when neither source has a presentation display.
 */
fun getPresentationDisplayName(): String? {
    mediaRouter?.apply {
        for (i in 0 until routeCount) {
            val route = getRouteAt(i)
            if (route.presentationDisplay != null) {
                return route.name.toString()
            }
        }
    }
    displayManager?.displays?.forEach {
        // Masking tests the presentation bit alone, ignoring any other flags the display carries.
        if ((it.flags and Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION) {
            return it.name
        }
    }
    return null
}

/**
 * Checks run top to bottom and the listener hears only the first matching reason, e.g. a
 * FINGERPRINT starting with "generic" reports FINGERPRINT even if MODEL would also match.
 */
fun isEmulator(listener: Function1<EmulatorReason, Unit>? = null): Boolean {
    return when {
        // The infix or/and are Boolean functions, so both sides are always evaluated; the results
        // equal those of || and &&.
        Build.FINGERPRINT.startsWith("generic") or Build.FINGERPRINT.startsWith("unknown") -> {
            listener?.invoke(EmulatorReason.FINGERPRINT);true
        }
        Build.MODEL.contains("google_sdk").or(Build.MODEL.contains("Emulator")).or(Build.MODEL.contains("Android SDK built for x86")) -> {
            listener?.invoke(EmulatorReason.MODEL);true
        }
        Build.MANUFACTURER.contains("Genymotion") or Build.MANUFACTURER.contains("chromium") -> {
            listener?.invoke(EmulatorReason.MANUFACTURER);true
        }
        (Build.PRODUCT == "sdk").or(Build.PRODUCT == "google_sdk").or(Build.PRODUCT == "sdk_x86").or(Build.PRODUCT == "vbox86p") -> {
            listener?.invoke(EmulatorReason.PRODUCT);true
        }
        Build.BRAND.contains("chromium") -> {
            listener?.invoke(EmulatorReason.BRAND);true
        }
        // The dotted .and call binds tighter than the infix ones, so this reads (ghost device and
        // ghost product) or (generic brand and generic device).
        Build.DEVICE.startsWith("ghost") and Build.PRODUCT.startsWith("ghost") or Build.BRAND.startsWith("generic").and(Build.DEVICE.startsWith("generic")) -> {
            listener?.invoke(EmulatorReason.DEVICE);true
        }
        else -> {
            false
        }
    }
}

/**
 * Repeats the full route and display scan on every read.
 */
val hasPresentationDisplay: Boolean
    get() = getPresentationDisplayName() != null

/**
 * context is used only for the installed-package check, and passing null skips that step; the
 * listener receives one reason, for the first check that succeeds.
 */
fun isRooted(context: Context? = null, listener: ((RootingReason) -> Unit)? = null): Boolean {
    return when {
        rootPaths.any { fileExists(it) } -> {
            listener?.invoke(RootingReason.ROOTING_FILE);true
        }
        // A null TAGS counts as no match.
        Build.TAGS?.contains("test-keys") ?: false -> {
            listener?.invoke(RootingReason.TEST_KEY);true
        }
        else -> {
            try {
                // If exec can start su at all, the process is destroyed at once and the device
                // counts as rooted; when no su can be launched, exec throws and control moves to
                // the which lookup.
                Runtime.getRuntime().exec("su").destroy();Logger.error("DeviceUtil", "device has super user")
                listener?.invoke(RootingReason.SUPERUSER_COMMAND)
                return true
            } catch (e: Exception) {
                var process: Process? = null
                try {
                    // Any output line from which means su was found. The finally block destroys
                    // the process on every exit, including the early return; an exception from
                    // this inner try is not caught here and leaves isRooted.
                    process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                    if (BufferedReader(InputStreamReader(process.inputStream)).readLine() != null) {
                        listener?.invoke(RootingReason.SUPERUSER_COMMAND)
                        return true
                    }
                } finally {
                    process?.destroy()
                }
            }
            run {
                try {
                    // Matches exact package names over all installed applications; any exception
                    // is logged verbosely and treated as no match.
                    if (context?.applicationContext?.packageManager?.getInstalledApplications(PackageManager.GET_META_DATA)?.any { pi ->
                                rootPackages.any { pi.packageName == it }
                            } == true) {
                        listener?.invoke(RootingReason.ROOTING_PACKAGE);return true
                    }
                } catch (e: Exception) {
                    Logger.verbose("DeviceInfoUtil", "앱 목록이 너무 많음")
                }
            }
            // This block's last expression is the value of the else branch, so the data-directory
            // probe alone decides the result once the earlier steps found nothing.
            run {
                // E.g. a data directory of /data gives /data/data/, and each probed path then ends
                // with File.separator.
                val folderPath = Environment.getDataDirectory().absolutePath + "/data/"
                if (rootingPackages.any {
                            fileExists(folderPath + it + File.separator)
                        }) {
                    listener?.invoke(RootingReason.ROOTING_FILE);true
                } else {
                    false
                }
            }
        }
    }
}
