/*
 * Bridges the Flutter method channel "kin/vod_player" to native video playback. initialize must
 * run first, because it sets the lateinit context, channel and stage that every other method
 * reads. An incoming "vodPlay" call carries JSON that is decoded into VodClassData and checked.
 * The data then becomes a PlaybackRequest, which is handed to VodPlayerActivity through an Intent
 * started from the current activity. The other public methods call the Dart side instead: they
 * report the last play point, or ask whether playback and play history are allowed and reduce the
 * reply to a Boolean callback.
 */
package com.nhn.android.kin.vodplayer

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.PlaybackRequest
import com.naver.prismplayer.player.PrismPlayer
import com.nhn.android.kin.ActivityTracker
import com.nhn.android.kin.vodplayer.etc.support.util.setSource
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object VodPlayerChannel : MethodChannel.MethodCallHandler {

    private lateinit var context: Context
    private lateinit var channel: MethodChannel
    private lateinit var mediaFlavor: MediaApi.Stage

    fun initialize(context: Context, messenger: BinaryMessenger) {
        this.context = context
        channel = MethodChannel(messenger, "kin/vod_player")
        channel.setMethodCallHandler(this)
        // The subject is the literal "real", so this always selects MediaApi.Stage.RELEASE.
        mediaFlavor = when ("real") {
            "qa" -> MediaApi.Stage.DEVELOPMENT
            "real" -> MediaApi.Stage.RELEASE
            else -> MediaApi.Stage.RELEASE
        }
    }

    /**
     * Fire-and-forget: the reply handler below ignores success, error and not-implemented alike.
     */
    fun lastPlayPoint(productId: Int, purchaseNo: Int, videoLastPlayPoint: Int) {
        channel.invokeMethod("lastPlayPoint", mapOf(
            "productId" to productId,
            "purchaseNo" to purchaseNo,
            "videoLastPlayPoint" to videoLastPlayPoint,
        ), object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        })
    }

    /**
     * Only "vodPlay" does real work. "initialize" and "onSignChanged" just acknowledge with null,
     * and unknown methods get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initialize" -> {
                result.success(null)
            }
            "onSignChanged" -> {
                result.success(null)
            }
            "vodPlay" -> {
                val json = call.arguments!!.toString()
                try {
                    val vodClassData = Gson().fromJson(json, VodClassData::class.java)
                    // All four identifiers are required. For example, JSON without serviceId
                    // leaves it at 0, so the call is rejected with code "-999" and playback does
                    // not start.
                    if (vodClassData.videoId.isNotEmpty() && vodClassData.aeds.isNotEmpty() && vodClassData.serviceId > 0 && vodClassData.inKey.isNotEmpty()) {
                        // The player is installed on every accepted call, using the serviceId of
                        // that request.
                        PrismPlayer.install(VodPlayerConfiguration(context.applicationContext as Application, vodClassData.serviceId, "kin"))
                        // The request uses the stage chosen in initialize. In its settings map,
                        // Int values are widened to Long, while videoOriginPlayTime stays a
                        // Double.
                        val playerSource = PlaybackRequest(
                            vodClassData.videoId,
                            aeds = vodClassData.aeds,
                            inKey = vodClassData.inKey,
                            stage = mediaFlavor,
                            serviceId = vodClassData.serviceId,
                            settings = mutableMapOf(
                                "videoPlayTime" to vodClassData.videoPlayTime.toLong(),
                                "videoLastPlayPoint" to vodClassData.videoLastPlayPoint.toLong(),
                                "purchaseNo" to vodClassData.purchaseNo.toLong(),
                                "productId" to vodClassData.productId.toLong(),
                                "videoOriginPlayTime" to vodClassData.videoOriginPlayTime,
                                "videoWidth" to vodClassData.videoWidth.toLong(),
                                "videoHeight" to vodClassData.videoHeight.toLong(),
                            )
                        )
                        // If no activity is being tracked, nothing is launched, yet result.success
                        // is still sent below.
                        ActivityTracker.currentActivity?.apply {
                            val intent = Intent(this, VodPlayerActivity::class.java)
                            intent.setSource(playerSource)
                            startActivity(intent)
                        }
                        result.success(null)
                    } else {
                        result.error("-999", "VodPlayerChannel json error", "something is null")
                    }
                } catch (e: JsonSyntaxException) {
                    result.error("-999", "VodPlayerChannel json exception", e)
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Asks the Dart side whether this purchase may be played. A Boolean reply is passed through,
     * and any other or null reply counts as true. An error or a missing handler counts as false.
     */
    fun playVerify(purchaseNo: Int, onResult: (Boolean) -> Unit) {
        channel.invokeMethod("playVerify", mapOf("purchaseNo" to purchaseNo), object : MethodChannel.Result {
            override fun success(result: Any?) {
                if (result != null && result is Boolean) {
                    onResult(result)
                } else {
                    onResult(true)
                }
            }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                onResult(false)
            }

            override fun notImplemented() {
                onResult(false)
            }
        })
    }

    /**
     * Uses the same reply rules as playVerify, for the given product and purchase: a non-Boolean
     * success yields true, and an error or notImplemented yields false.
     */
    fun playHistory(productId: Int, purchaseNo: Int, onResult: (Boolean) -> Unit) {
        channel.invokeMethod("playHistory", mapOf("productId" to productId, "purchaseNo" to purchaseNo), object : MethodChannel.Result {
            override fun success(result: Any?) {
                if (result != null && result is Boolean) {
                    onResult(result)
                } else {
                    onResult(true)
                }
            }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                onResult(false)
            }

            override fun notImplemented() {
                onResult(false)
            }
        })
    }
}
