/*
 * Sends native-to-Flutter calls, one channel per method, named like KinPigeonFN's but under
 * KinPigeonNF, with the same optional suffix. Each public method packs its arguments into a
 * positional list; send makes a new channel for that one message and turns Flutter's reply into a
 * Result for the callback.
 */
package com.nhn.android.kin.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** The calls that the native side makes on the Flutter side; each answer reaches its callback. */
class KinPigeonNF(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
  companion object {
    /**
     * A lazy codec instance of its own, apart from KinPigeonFN's, used only by these channels.
     */
    val codec: MessageCodec<Any?> by lazy { PigeonPigeonCodec() }
  }

  private fun <T> send(method: String, args: List<Any?>, callback: (Result<T>) -> Unit) {
    val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.kin.KinPigeonNF.$method$suffix"
    BasicMessageChannel<Any?>(binaryMessenger, channelName, codec).send(args) {
      // A reply is [result], or [code, message, details] for an error; no reply means no listener.
      if (it is List<*>) {
        // Two or more entries mean an error; ["bad", "msg", null] becomes a FlutterError with code
        // "bad". One entry or none means success.
        if (it.size > 1) {
          callback(Result.failure(FlutterError(it[0] as String, it[1] as String?, it[2])))
        } else {
          // The cast to T is not checked, so a wrong type shows up only where the caller uses the
          // value; an empty list gives null.
          @Suppress("UNCHECKED_CAST")
          callback(Result.success(it.getOrNull(0) as T))
        }
      } else {
        // Any reply that is not a list, null included, becomes a connection error naming the
        // channel.
        callback(Result.failure(createConnectionError(channelName)))
      }
    }
  }

  fun debugLog(message: String, callback: (Result<Unit>) -> Unit) = send("debugLog", listOf(message), callback)

  fun errorLog(message: String, error: String, callback: (Result<Unit>) -> Unit) =
    send("errorLog", listOf(message, error), callback)

  fun logBA(type: BALogType, userId: String, sceneId: String, classifier: String, param: Map<String, Any>?, callback: (Result<Unit>) -> Unit) =
    send("logBA", listOf(type, userId, sceneId, classifier, param), callback)

  fun playHistory(productId: Long, purchaseNo: Long, callback: (Result<Boolean>) -> Unit) =
    send("playHistory", listOf(productId, purchaseNo), callback)

  fun playVerify(purchaseNo: Long, callback: (Result<Boolean>) -> Unit) = send("playVerify", listOf(purchaseNo), callback)

  fun saveLastPoint(productId: Long, purchaseNo: Long, videoLastPlayPoint: Long, callback: (Result<Unit>) -> Unit) =
    send("saveLastPoint", listOf(productId, purchaseNo, videoLastPlayPoint), callback)

  fun onMessage(message: Map<String?, Any?>, callback: (Result<Unit>) -> Unit) = send("onMessage", listOf(message), callback)

  fun openWebUrl(url: String, callback: (Result<Boolean>) -> Unit) = send("openWebUrl", listOf(url), callback)
}
