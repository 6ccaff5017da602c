/*
 * Declares the tracking calls that a Flutter client can make, and registers one message channel
 * per call. setUp builds each channel name from a fixed prefix, the method name and an optional
 * suffix. Each handler reads the incoming arguments by position, casts them and invokes the
 * matching method on the given implementation. It replies with a one-element list holding null on
 * success, or with a three-element error list. A null implementation clears every handler.
 */
package unnamed

import android.util.Log
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** The tracking calls that the Flutter side makes on the native side (implemented by NlogHostImpl). */
interface NlogHostApi {
  fun initialize(appId: String, corp: String, svc: String, isRelease: Boolean, disableAdId: Boolean?, cookie: String?)
  fun sendJsonEvent(mapJson: String)
  fun sendEvent(screenName: String, eventCategory: String, eventAction: String, value: String?, paramsJson: String?)
  fun migratePreferences()
  fun sendScreenView(screenName: String)
  fun sendCampaign(screenName: String, campaignName: String, campaignSource: String, campaignMedia: String?)
  fun sendPageView(url: String, sti: String, referrer: String, contentId: String, pageId: String, query: String)
  fun sendClick(
    url: String, sti: String, referrer: String, contentId: String, pageId: String, query: String,
    nsCode: String, area: String, rank: String, clickContentId: String, targetUrl: String
  )
  fun sendTimedEvent(screenName: String, eventCategory: String, eventAction: String, time: Long)

  companion object {
    // A single StandardMessageCodec is shared by every channel, and the Flutter side must encode
    // with the same codec for its messages to decode.
    val codec: MessageCodec<Any?> by lazy { StandardMessageCodec.INSTANCE }

    /** Sets up each method's channel to answer with [api]; a null api removes the handlers. */
    fun setUp(binaryMessenger: BinaryMessenger, api: NlogHostApi?, messageChannelSuffix: String = "") {
      // With suffix "a", the sendEvent channel name ends in "sendEvent.a"; with the default empty
      // suffix it ends in "sendEvent".
      val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      // Each call answers at once: null on success, or the error it threw.
      fun sync(method: String, call: NlogHostApi.(List<Any?>) -> Unit) {
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.kin.NlogHostApi.$method$suffix", codec)
          .setMessageHandler(api?.let {
            BasicMessageChannel.MessageHandler { message, reply ->
              reply.reply(try {
                // A message that is not a list becomes an empty list, so any call that reads an
                // argument fails with an index error and answers with the error reply.
                it.call(message as? List<Any?> ?: emptyList())
                listOf<Any?>(null)
              } catch (exception: Throwable) {
                // The error reply holds the exception's simple class name, its toString, and a
                // string joining its cause with its stack trace.
                listOf(exception.javaClass.simpleName, exception.toString(),
                  "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
              })
            }
          })
      }
      // Arguments are read by position. A wrong type, or a null where a non-null String is
      // expected, throws, and the throw is sent back as the error reply.
      sync("initialize") { initialize(it[0] as String, it[1] as String, it[2] as String, it[3] as Boolean, it[4] as Boolean?, it[5] as String?) }
      sync("sendJsonEvent") { sendJsonEvent(it[0] as String) }
      sync("sendEvent") { sendEvent(it[0] as String, it[1] as String, it[2] as String, it[3] as String?, it[4] as String?) }
      sync("migratePreferences") { migratePreferences() }
      sync("sendScreenView") { sendScreenView(it[0] as String) }
      sync("sendCampaign") { sendCampaign(it[0] as String, it[1] as String, it[2] as String, it[3] as String?) }
      sync("sendPageView") {
        sendPageView(it[0] as String, it[1] as String, it[2] as String, it[3] as String, it[4] as String, it[5] as String)
      }
      sync("sendClick") {
        sendClick(it[0] as String, it[1] as String, it[2] as String, it[3] as String, it[4] as String, it[5] as String,
          it[6] as String, it[7] as String, it[8] as String, it[9] as String, it[10] as String)
      }
      // The time arrives as a Number because the codec can decode a small integer as an Int, and
      // toLong accepts either Int or Long.
      sync("sendTimedEvent") { sendTimedEvent(it[0] as String, it[1] as String, it[2] as String, (it[3] as Number).toLong()) }
    }
  }
}
