/*
 * Extension helpers over an Android Context: finding the hosting FragmentActivity through wrapper
 * layers, reading night mode from AppCompat's default mode or from the context's own
 * configuration, building a store URL, and reading the tablet flag from resources.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.fennonia.commons.R

/**
 * Unwraps ContextWrapper layers by baseContext until a FragmentActivity appears; returns null for
 * a null receiver, or when a context that is not a wrapper is reached first.
 */
fun Context?.findFragmentActivity(): FragmentActivity? {
    var current: Context = this ?: return null
    while (current !is FragmentActivity) {
        if (current !is ContextWrapper) {
            return null
        }
        current = current.baseContext
    }
    return current
}

/**
 * Throws IllegalStateException when no FragmentActivity is found.
 */
fun Context.requireFragmentActivity(): FragmentActivity =
    checkNotNull(findFragmentActivity()) { "Required value was null." }

fun isNightMode(): Boolean = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

fun buildMarketUrl(appId: String): String {
    val url = try {
        "market://details" + "?id=" + appId
    } catch (e: ActivityNotFoundException) {
        "https://play.google.com/store/apps/details" + "?id=" + appId
    }
    return url
}

fun Context?.isPlayStoreInstalled(): Boolean = false

fun Context?.isDarkMode(): Boolean {
    if (this == null) return false
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}

fun Context.isTablet(): Boolean = resources.getBoolean(R.bool.se_is_tablet)
