package com.navercorp.nid.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import com.navercorp.nid.login.R

/**
 * The device's connection as the login requests report and need it.
 */
object NetworkState {
    /** Hears whether a connection is there after the user asked to try again. */
    fun interface RetryListener {
        fun onResult(isConnectionAvailable: Boolean)
    }

    /** "cell", "wifi" or "other", as the login requests send it (network). */
    @JvmStatic
    fun getNetworkState(context: Context): String {
        NetworkUtil.setContext(context.applicationContext)
        return NetworkUtil.getNetworkTypeName()
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * True when connected. Otherwise, with showDialog on a screen, a dialog says so and offers to
     * try again: the listener hears whether a connection is there then (false on cancel).
     */
    @JvmStatic
    fun checkConnectivity(context: Context, showDialog: Boolean, listener: RetryListener?): Boolean {
        if (isConnected(context)) {
            return true
        }
        if (showDialog && context is Activity && !context.isFinishing) {
            AlertDialog.Builder(context)
                .setMessage(R.string.nid_network_not_available_dialog_message)
                .setPositiveButton(R.string.nid_network_retry) { _, _ -> listener?.onResult(isConnected(context)) }
                .setNegativeButton(R.string.cancel) { _, _ -> listener?.onResult(false) }
                .show()
        }
        return false
    }
}
