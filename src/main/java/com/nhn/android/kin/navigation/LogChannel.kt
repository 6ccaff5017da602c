/*
 * Holds the "kin/log" method channel. initialize creates it and registers the handler, and
 * channelSend then sends Dart an "event" call whose map carries the text under the "print" key. An
 * incoming "print" call reads its message argument.
 */
package com.nhn.android.kin.navigation

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object LogChannel {
    private fun channelReceived(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        val args = call.arguments as HashMap<String, String>

        if (method == "print") {
            val message = args["message"]
        }
    }

    /**
     * Requires initialize to have set the channel first.
     */
    fun channelSend(message: String) {
        val map = mapOf("print" to message)
        channel.invokeMethod("event", map)
    }

    private lateinit var channel: MethodChannel

    fun initialize(messenger: BinaryMessenger) {
        channel = MethodChannel(messenger, "kin/log")
        channel.setMethodCallHandler(::channelReceived)
    }
}
