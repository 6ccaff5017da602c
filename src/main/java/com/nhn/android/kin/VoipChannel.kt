/*
 * Bridges Flutter's "kin/voip" method channel to call setup and call start, and reports
 * disconnections back to Flutter. initialize must run before anything else: it stores the context
 * and installs handleMethodCall. onDisconnected also needs the channel that initialize creates.
 */
package com.nhn.android.kin

import android.content.Context
import android.net.Uri
import com.nhn.android.kin.call.KinCall
import com.nhn.android.kin.call.Phase
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object VoipChannel {
    private lateinit var channel: MethodChannel

    private lateinit var context: Context

    fun initialize(context: Context, messenger: BinaryMessenger) {
        this.context = context

        channel = MethodChannel(messenger, "kin/voip").also { channel ->
            channel.setMethodCallHandler { call, result ->
                this.handleMethodCall(call, result)
            }
        }
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> {
                // A missing phase argument throws here, before result is answered. Any value other
                // than "QA" or "STAGE" maps to Phase.REAL.
                val phaseString = call.argument<String>("phase")!!

                Initializer.initializeKinCall(context.applicationContext, when (phaseString) {
                    "QA" -> {
                        Phase.QA
                    }

                    "STAGE" -> {
                        Phase.STAGE
                    }

                    else -> {
                        Phase.REAL
                    }
                })
                result.success(null)
            }

            "makeCall" -> {
                val urlString = call.argument<String>("url")!!

                // With no current activity the call is skipped, yet Flutter still receives
                // success.
                ActivityTracker.currentActivity?.run {
                    KinCall.handleKinCallUri(this, Uri.parse(urlString))
                }

                result.success(null)
            }

            "makeGroupCall" -> {
                val roomId = call.argument<String>("roomId")!!

                // Same rule as makeCall: with no activity there is no call, but success is still
                // returned.
                ActivityTracker.currentActivity?.run {
                    KinCall.handleKinGroupCall(this, roomId)
                }

                result.success(null)
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Sends the reason, possibly null, to Flutter. This throws if initialize has not created the
     * channel yet.
     */
    fun onDisconnected(reason: String?) {
        channel.invokeMethod("onDisconnected", reason)
    }
}
