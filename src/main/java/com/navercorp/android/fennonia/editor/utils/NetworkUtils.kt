/*
 * Context extension checks that read connectivity from ConnectivityManager. Any thrown error is
 * logged through SELog and answered with false. isNetworkConnected asks whether the active network
 * offers internet capability, while isWifiConnected treats an unmetered active network as Wi-Fi.
 */
package com.navercorp.android.fennonia.editor.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import androidx.core.content.ContextCompat

import com.navercorp.android.fennonia.commons.logging.SELog

object NetworkUtils {

    fun Context.isNetworkConnected(): Boolean {
        return try {
            // When the service cannot be obtained, the check answers true, so a missing manager is
            // not reported as offline.
            val connectivityManager = ContextCompat.getSystemService(
                this,
                ConnectivityManager::class.java
            ) ?: return true

            // On Q and later the capability query decides. Older versions use the deprecated
            // NetworkInfo, where a network that is still connecting also counts as connected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectivityManager.activeNetwork?.let { network ->
                    connectivityManager.getNetworkCapabilities(network)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                } ?: false
            } else {
                @Suppress("DEPRECATION")
                connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
            }
        } catch (e: Throwable) {
            SELog.e(
                NetworkUtils::class.java.simpleName + ".isNetworkConnected",
                e.message,
                e,
                true,
            )
            false
        }
    }

    fun Context.isWifiConnected(): Boolean {
        return try {
            val connectivityManager = ContextCompat.getSystemService(
                this,
                ConnectivityManager::class.java
            )
            // An unmetered network gives true. A null manager also gives true, because the missing
            // value defaults to not metered.
            !(connectivityManager?.isActiveNetworkMetered ?: false)
        } catch (e: Throwable) {
            SELog.e(
                NetworkUtils::class.java.simpleName + ".isWifiConnected",
                e.message,
                e,
                true,
            )
            false
        }
    }
}
