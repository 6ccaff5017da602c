package com.navercorp.nid.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.navercorp.nid.login.R
import ui.NetworkTypeHelper

/**
 * Whether the device is connected, as the login screens need it.
 */
object NetworkState {
    /** Hears whether a connection is there after the user asked to try again. */
    fun interface RetryListener {
        fun onResult(isConnectionAvailable: Boolean)
    }

    /**
     * True when connected. Otherwise, with showDialog on a screen, a dialog says so and offers to
     * try again: the listener hears whether a connection is there then (false on cancel).
     */
    @JvmStatic
    fun checkConnectivity(context: Context, showDialog: Boolean, listener: RetryListener?): Boolean {
        if (NetworkTypeHelper.isNetworkConnected(context)) {
            return true
        }
        if (showDialog && context is Activity && !context.isFinishing) {
            AlertDialog.Builder(context)
                .setMessage(R.string.nid_network_not_available_dialog_message)
                .setPositiveButton(R.string.nid_network_retry) { _, _ -> listener?.onResult(NetworkTypeHelper.isNetworkConnected(context)) }
                .setNegativeButton(R.string.cancel) { _, _ -> listener?.onResult(false) }
                .show()
        }
        return false
    }
}
