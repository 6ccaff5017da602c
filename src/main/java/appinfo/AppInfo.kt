package appinfo

import android.content.Context
import android.content.res.Configuration

/**
 * "tablet" for a large or extra-large screen, else "phone".
 */
fun getDeviceType(context: Context): String {
    val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    return if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"
}
