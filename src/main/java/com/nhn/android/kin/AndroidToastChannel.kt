/*
 * Shows short Android toasts that Flutter asks for over the "kin/android_toast" method channel.
 * initialize must run first: it stores the application context and registers this object as the
 * handler, so "show" is served and every other method is reported as not implemented.
 */
package com.nhn.android.kin

import android.content.Context
import android.widget.Toast
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object AndroidToastChannel : MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    private lateinit var context: Context

    fun initialize(context: Context, messenger: BinaryMessenger) {
        this.context = context.applicationContext
        channel = MethodChannel(messenger, "kin/android_toast").also {
            it.setMethodCallHandler(this)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "show" -> {
                // A missing message still ends the call successfully with null and shows nothing.
                val message = call.argument<String>("message") ?: return result.success(null)

                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
