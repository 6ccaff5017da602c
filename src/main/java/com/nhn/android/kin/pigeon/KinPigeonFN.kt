/*
 * Declares the native operations the Flutter side may call and binds each one to its own message
 * channel. setUp makes one channel per method, named by interface, method and optional suffix. Its
 * handler reads the arguments by position, calls the api and replies with a wrapped result or
 * error. Value-returning methods answer at once; callback methods answer when the callback fires.
 * A null api clears every handler, so setUp must run again with an api before Flutter calls are
 * answered.
 */
package com.nhn.android.kin.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** The calls that the Flutter side makes on the native side (implemented by KinPigeonFNImpl). */
interface KinPigeonFN {
  fun routePush(direction: String, uri: String, routeKey: String, callback: (Result<Boolean>) -> Unit)
  fun routeReplace(direction: String, uri: String, routeKey: String, callback: (Result<Boolean>) -> Unit)
  fun routePop(direction: String, routeKey: String, callback: (Result<Boolean>) -> Unit)
  fun playVod(video: PgClassVideo, phase: String): Boolean
  fun endVod(): Boolean
  fun updateAuth(cookie: String?, userId: String?, idNo: String?): Boolean
  fun updateVoipConfig(phase: String): Boolean
  fun makeCall(url: String): Boolean
  fun showAlert(title: String, message: String?, confirmLabel: String?, cancelLabel: String?, hasCancel: Boolean?, callback: (Result<Boolean>) -> Unit)
  fun sendCrash()
  fun convertHeicToJpg(heicPath: String, jpgPath: String?, callback: (Result<String?>) -> Unit)
  fun fetchNotificationList(): List<PgPlatformNotification>
  fun deleteNotification(notificationId: String): Boolean
  fun registerNotification(callback: (Result<String?>) -> Unit)
  fun unregisterNotification(callback: (Result<Boolean?>) -> Unit)
  fun onReadNotificationCategory(categoryId: String): Boolean
  fun getNotificationSoundEnabled(): Boolean
  fun setNotificationSoundEnabled(enabled: Boolean): Boolean
  fun getNotificationVibrateEnabled(): Boolean
  fun setNotificationVibrateEnabled(enabled: Boolean): Boolean
  fun getNotificationInitialMessage(): String
  fun checkNotificationPermission(callback: (Result<String>) -> Unit)
  fun requestNotificationPermission(callback: (Result<String>) -> Unit)
  fun getCookie(): String
  fun setUserIdForNotification(userId: String?): Boolean
  fun showEditor(args: EditorArgs, callback: (Result<EditorResult>) -> Unit)

  companion object {
    // Created on first access and shared by all channels set up here.
    val codec: MessageCodec<Any?> by lazy { PigeonPigeonCodec() }

    /** Sets up each method's channel to answer with [api]; a null api removes the handlers. */
    fun setUp(binaryMessenger: BinaryMessenger, api: KinPigeonFN?, messageChannelSuffix: String = "") {
      // With suffix "x", names read like dev.flutter.pigeon.kin.KinPigeonFN.getCookie.x, so
      // differently suffixed setups never share a channel.
      val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      fun channel(method: String) =
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.kin.KinPigeonFN.$method$suffix", codec)
      // A call that answers at once: its return value, or the error it threw.
      fun sync(method: String, call: KinPigeonFN.(List<Any?>) -> Any?) {
        channel(method).setMessageHandler(api?.let {
          BasicMessageChannel.MessageHandler { message, reply ->
            reply.reply(try {
              // A message that is not a list counts as no arguments, so a method reading it[0]
              // throws and the reply is an error.
              wrapResult(it.call(message as? List<Any?> ?: emptyList()))
            } catch (exception: Throwable) {
              // Throwable, not only Exception, so any failure becomes an error reply.
              wrapError(exception)
            })
          }
        })
      }
      // A call that answers through its callback.
      fun <T> async(method: String, call: KinPigeonFN.(List<Any?>, (Result<T>) -> Unit) -> Unit) {
        // Unlike sync, nothing here catches what the call throws; only the callback's Result
        // decides the reply.
        channel(method).setMessageHandler(api?.let {
          BasicMessageChannel.MessageHandler { message, reply ->
            it.call(message as? List<Any?> ?: emptyList()) { result ->
              val error = result.exceptionOrNull()
              // A failure becomes an error reply; a success, even a null value, becomes a result
              // reply.
              reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()))
            }
          }
        })
      }
      // A missing entry or wrong type throws IndexOutOfBoundsException or ClassCastException.
      async<Boolean>("routePush") { a, c -> routePush(a[0] as String, a[1] as String, a[2] as String, c) }
      async<Boolean>("routeReplace") { a, c -> routeReplace(a[0] as String, a[1] as String, a[2] as String, c) }
      async<Boolean>("routePop") { a, c -> routePop(a[0] as String, a[1] as String, c) }
      sync("playVod") { playVod(it[0] as PgClassVideo, it[1] as String) }
      sync("endVod") { endVod() }
      // Nullable casts let Dart pass null here; a null sent where a plain String is cast fails.
      sync("updateAuth") { updateAuth(it[0] as String?, it[1] as String?, it[2] as String?) }
      sync("updateVoipConfig") { updateVoipConfig(it[0] as String) }
      sync("makeCall") { makeCall(it[0] as String) }
      async<Boolean>("showAlert") { a, c ->
        showAlert(a[0] as String, a[1] as String?, a[2] as String?, a[3] as String?, a[4] as Boolean?, c)
      }
      // sendCrash returns nothing, so the lambda yields null and Dart gets an empty result.
      sync("sendCrash") { sendCrash(); null }
      async<String?>("convertHeicToJpg") { a, c -> convertHeicToJpg(a[0] as String, a[1] as String?, c) }
      sync("fetchNotificationList") { fetchNotificationList() }
      sync("deleteNotification") { deleteNotification(it[0] as String) }
      async<String?>("registerNotification") { _, c -> registerNotification(c) }
      async<Boolean?>("unregisterNotification") { _, c -> unregisterNotification(c) }
      sync("onReadNotificationCategory") { onReadNotificationCategory(it[0] as String) }
      sync("getNotificationSoundEnabled") { getNotificationSoundEnabled() }
      sync("setNotificationSoundEnabled") { setNotificationSoundEnabled(it[0] as Boolean) }
      sync("getNotificationVibrateEnabled") { getNotificationVibrateEnabled() }
      sync("setNotificationVibrateEnabled") { setNotificationVibrateEnabled(it[0] as Boolean) }
      sync("getNotificationInitialMessage") { getNotificationInitialMessage() }
      async<String>("checkNotificationPermission") { _, c -> checkNotificationPermission(c) }
      async<String>("requestNotificationPermission") { _, c -> requestNotificationPermission(c) }
      sync("getCookie") { getCookie() }
      sync("setUserIdForNotification") { setUserIdForNotification(it[0] as String?) }
      // The reply waits until the implementation calls back with the EditorResult.
      async<EditorResult>("showEditor") { a, c -> showEditor(a[0] as EditorArgs, c) }
    }
  }
}
