/*
 * Screen and window sizes in pixels: the screen values come from the system display metrics, and
 * the window values from WindowMetricsCalculator's current bounds for an activity.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator

val screenWidth: Int
    get() = displayMetrics.widthPixels

val displayMetrics: DisplayMetrics
    get() = Resources.getSystem().displayMetrics

val screenHeight: Int
    get() = displayMetrics.heightPixels

fun Activity.getWindowMetrics(): WindowMetrics =
    WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)

fun Activity.getWindowWidth(): Int = getWindowMetrics().bounds.width()

fun Activity.getWindowHeight(): Int = getWindowMetrics().bounds.height()

/**
 * Uses the activity window's width when the context wraps a FragmentActivity, else the whole
 * screen width.
 */
fun Context.getAvailableWidth(): Int = findFragmentActivity()?.getWindowWidth() ?: screenWidth

fun Context.getAvailableHeight(): Int = findFragmentActivity()?.getWindowHeight() ?: screenHeight
