/*
 * Connects native alert dialogs with Dart over the "kin/alert" method channel. initialize must run
 * first: it creates the channel that both the incoming handler and channelSend rely on, and
 * channelSend throws if the lateinit channel is still unset. An incoming "alert" call shows a
 * dialog on the tracked current activity and answers later with the chosen button. channelSend
 * pushes an "event" call to Dart with the same four string keys.
 */
package com.nhn.android.kin.navigation

import androidx.appcompat.app.AlertDialog
import com.nhn.android.kin.ActivityTracker
import com.nhn.android.kin.R
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object AlertChannel {
    private fun channelReceived(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        // Arguments must arrive as a string map; any other shape, including no arguments, makes
        // this unchecked cast throw.
        val args = call.arguments as HashMap<String, String>

        if (method == "alert") {
            // A missing key falls back to an empty string rather than failing the call.
            val title = args["title"] ?: ""
            val message = args["message"] ?: ""
            val button1 = args["button1"] ?: ""
            val button2 = args["button2"] ?: ""

            // With no tracked activity, the call is answered with NO_ACTIVITY instead of being
            // left pending.
            ActivityTracker.currentActivity?.let {
                // The positive button replies 0 and the negative button replies 1. Cancelling the
                // dialog answers the pending call with an error.
                val alertDialog = AlertDialog.Builder(it, R.style.Expert_AlertDialog)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(button1) { _, _ ->
                        result.success(0)
                    }
                    .setNegativeButton(button2) { _, _ ->
                        result.success(1)
                    }
                    .setOnCancelListener {
                        result.error("CANCELLED", "Alert dialog was cancelled", null)
                    }
                    .create()
                // The result is not answered here; one of the dialog callbacks above answers it
                // later.
                alertDialog.show()
            } ?: result.error("NO_ACTIVITY", "No current activity to show the alert", null)
        } else {
            result.notImplemented()
        }
    }

    /**
     * Sends without a result callback, so Dart's reply, if any, is ignored.
     */
    fun channelSend(title: String, message: String, button1: String, button2: String) {
        val map = mapOf(
            "title" to title,
            "message" to message,
            "button1" to button1,
            "button2" to button2,
        )
        channel.invokeMethod("event", map)
    }

    private lateinit var channel: MethodChannel

    /**
     * Calling this again replaces the channel and its handler registration.
     */
    fun initialize(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, "kin/alert")
        channel.setMethodCallHandler(::channelReceived)
    }
}
