/*
 * Holds small UI helpers: per-user placeholder colors, dp-to-pixel conversion and margins, screen
 * size, status-bar and navigation-bar queries, and "Y"/"N" flag conversion. It also checks whether
 * the screen is on and whether the app is in the foreground. The two placeholder pickers share one
 * mapping from an id's last character, so a user's background color and thumbnail drawable match.
 */
package com.nhn.android.kin.call.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.PowerManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.nhn.android.kin.call.R
import com.nhn.android.kin.call.domain.model.CallMediaType
import com.nhn.android.kin.call.presentation.onetoone.CounselingTimeoutType

/**
 * A last digit of 0 to 3 picks its own color, and 4 to 9 fall to greyish_teal; a non-digit goes
 * through convertToInt, so "userF" gives 1 and greyblue.
 */
internal fun randomBackgroundColor(id: String): Int {
    val endId = id.takeLast(1).toIntOrNull() ?: convertToInt(id.takeLast(1))
    when (endId) {
        0 -> {
            return R.color.deep_lilac
        }
        1 -> {
            return R.color.greyblue
        }
        2 -> {
            return R.color.greyblue2
        }
        3 -> {
            return R.color.pale_brown
        }
        else -> {
            return R.color.greyish_teal
        }
    }
}

/**
 * Same bucket mapping as randomBackgroundColor, so "ab3" gives pale_brown in both.
 */
internal fun randomBackgroundProfile(id: String): Int {
    val endId = id.takeLast(1).toIntOrNull() ?: convertToInt(id.takeLast(1))
    when (endId) {
        0 -> {
            return R.drawable.bg_thumbnail_deep_lilac
        }
        1 -> {
            return R.drawable.bg_thumbnail_grey_blue
        }
        2 -> {
            return R.drawable.bg_thumbnail_grey_blue2
        }
        3 -> {
            return R.drawable.bg_thumbnail_pale_brown
        }
        else -> {
            return R.drawable.bg_thumbnail_greyish_teal
        }
    }
}

/**
 * Only single uppercase A to T match, in groups of five; lowercase letters and anything else
 * return 4.
 */
internal fun convertToInt(id: String): Int {
    when (id) {
        "A", "B", "C", "D", "E" -> return 0
        "F", "G", "H", "I", "J" -> return 1
        "K", "L", "M", "N", "O" -> return 2
        "P", "Q", "R", "S", "T" -> return 3
        else -> return 4
    }
}

internal fun isClassTypeCase(type: String): Boolean {
    return type == "CASE"
}

/**
 * Uses the system display density, not any Context's, and truncates: 10 at density 2.75 gives 27.
 */
internal fun Int.toPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

internal val Int.dp: Int
    get() = this

fun getDeviceWidth(context: Context): Int {
    return context.resources.displayMetrics.widthPixels
}

/**
 * Width in dp, for example 1080 px at density 2.625 is about 411.4.
 */
fun getDeviceWidthDp(context: Context): Float {
    return context.resources.displayMetrics.run {
        widthPixels / density
    }
}

/**
 * The block runs only when the current layoutParams is a T; null or another type does nothing.
 */
internal inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    if (layoutParams is T) block(layoutParams as T)
}

/**
 * Each non-null value is converted from dp with the view's context, and null leaves that margin
 * unchanged. Views whose params are not MarginLayoutParams are not changed.
 */
internal fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    layoutParams<ViewGroup.MarginLayoutParams> {
        left?.run { leftMargin = dpToPx(this) }
        top?.run { topMargin = dpToPx(this) }
        right?.run { rightMargin = dpToPx(this) }
        bottom?.run { bottomMargin = dpToPx(this) }
    }
}

/**
 * getIdentifier returns 0 when the framework has no such dimen, and then the height is reported as
 * 0.
 */
fun getStatusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

    return if (resourceId > 0) {
        context.resources.getDimensionPixelSize(resourceId)
    } else 0
}

fun getDeviceHeight(context: Context): Int {
    return context.resources.displayMetrics.heightPixels
}

fun Activity.isInteractive(): Boolean {
    val pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager

    return pm.isInteractive
}

/**
 * The result is truncated, so 10.5 dp at density 3 gives 31.
 */
fun Context.dpToPx(dp: Float): Int {
    val r = this.resources

    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        r.displayMetrics,
    ).toInt()
}

/**
 * Only the exact string "Y" is true; "y", "N" and anything else are false.
 */
fun convertYnToBoolean(YN: String): Boolean {
    return YN == "Y"
}

fun convertMediaType(type: CallMediaType): String {
    return when (type) {
        // Every media type other than VOICE maps to "V".
        CallMediaType.VOICE -> "A"
        else -> "V"
    }
}

fun convertBooleanToYn(isY: Boolean): String {
    return when (isY) {
        true -> "Y"
        false -> "N"
    }
}

/**
 * True when the process lifecycle is STARTED or RESUMED.
 */
fun isAppVisible() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

fun hasNavBar(resources: Resources): Boolean {
    val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")

    // False when the framework resource is missing, otherwise the device's configured value.
    return id > 0 && resources.getBoolean(id)
}

internal fun View.dpToPx(dp: Float): Int = context.dpToPx(dp)

internal val AppCompatActivity.lifecycleOwner: LifecycleOwner
    get() = this

/**
 * Gives a string resource id for SOON and TIMEOUT, and null for every other type.
 */
internal fun CounselingTimeoutType.toMessage(): Int? {
    return when (this) {
        CounselingTimeoutType.SOON -> R.string.counseling_timeout_soon
        CounselingTimeoutType.TIMEOUT -> R.string.counseling_timeout
        else -> null
    }
}
