package appinfo

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The connection the device is on now: "wifi", "cellular", "ethernet", "other", or "none" when
 * there is no connection (or the context is gone).
 */
fun getNetworkType(context: Context?): String {
    val manager = context?.getSystemService(ConnectivityManager::class.java) ?: return "none"
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
        else -> "other"
    }
}

/**
 * "tablet" for a large or extra-large screen, else "phone".
 */
fun getDeviceType(context: Context): String {
    val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"
}

/**
 * The screen resolution in pixels, as "<width>x<height>".
 */
fun getScreenResolution(context: Context): String {
    val metrics = context.resources.displayMetrics
    return "${metrics.widthPixels}x${metrics.heightPixels}"
}
