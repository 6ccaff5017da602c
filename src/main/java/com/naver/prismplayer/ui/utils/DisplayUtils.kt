/*
 * Screen measurement and dp-to-pixel helpers. The dp-to-pixel conversions round by adding 0.5
 * before truncating, and dpToPx caches its results by dp value in a shared FloatCache.
 * isSmallScreen works out a physical diagonal from the full display size that getScreenPoint
 * returns and from the display's xdpi and ydpi. getScreenSize instead reports the current window's
 * bounds. Both helpers fall back to zero when the window service is missing.
 */
package com.naver.prismplayer.ui.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import kotlin.math.hypot

/**
 * A screen whose diagonal is below this many inches counts as small.
 */
private const val SMALL_SCREEN_INCHES = 7.1f

fun isSmallScreen(context: Context): Boolean {
    val inches = getScreenDiagonalInches(context)
    return inches < SMALL_SCREEN_INCHES
}

fun dpToPx(dp: Float, context: Context): Float {
    // The cache key is the dp value alone, so the density seen on the first call decides the
    // result of every later call with the same dp.
    FloatCache.instance.get(dp)
            ?.let { return it }

    val density = context.resources.displayMetrics.density
    // e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0.
    val px = (dp * density + 0.5f).also {
        FloatCache.instance.put(dp, it)
    }

    return px
}

fun dpToPxInt(dp: Int, context: Context): Int =
        dpToPx(dp.toFloat(), context).toInt()

fun DisplayMetrics.dpToPxWithMetrics(dp: Float): Int {
    val density = this.density
    return (dp * density + 0.5f).toInt()
}

fun Context.getScreenSize(): Pair<Int, Int> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowManager =
                ContextCompat.getSystemService(this, WindowManager::class.java) ?: return 0 to 0
        val bounds = windowManager.currentWindowMetrics?.bounds ?: return 0 to 0

        return bounds.width() to bounds.height()
    } else {
        val display = ContextCompat.getSystemService(this, WindowManager::class.java)
                ?.defaultDisplay ?: return 0 to 0

        val point = Point()
        display.getSize(point)

        return point.x to point.y
    }
}

private fun getScreenDiagonalInches(context: Context): Double {
    val point = getScreenPoint(context)
    val displayMetrics = context.resources.displayMetrics
    // Pixels divided by dots per inch gives inches along each axis; 1080 px at 400 xdpi is 2.7 in.
    val dx = point.x.toDouble() / displayMetrics.xdpi.toDouble()
    val dy = point.y.toDouble() / displayMetrics.ydpi.toDouble()
    return hypot(dx, dy)
}

fun getScreenPoint(context: Context): Point {
    val size = Point()
    val windowManager = ContextCompat.getSystemService(context, WindowManager::class.java) ?: return size
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            // maximumWindowMetrics gives the largest window the display allows, not the current
            // window.
            val bounds = windowManager.maximumWindowMetrics.bounds
            size.set(bounds.width(), bounds.height())
        }
        else -> fillDisplaySize(windowManager, size)
    }
    return size
}

@Suppress("deprecation")
private fun fillDisplaySize(windowManager: WindowManager, size: Point) {
    val display = windowManager.defaultDisplay
    // getRealSize counts system decoration areas; if it throws, the smaller getSize result is
    // used.
    try {
        display.getRealSize(size)
    } catch (ignored: Exception) {
        display.getSize(size)
    }
}

/**
 * Truncates, while the dp-to-px helpers round.
 */
@Suppress("unused")
fun DisplayMetrics.pxToDp(px: Int): Int =
        (px / density).toInt()
