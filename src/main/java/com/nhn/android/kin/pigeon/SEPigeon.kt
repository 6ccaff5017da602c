package com.nhn.android.kin.pigeon

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** The editor's calls on the Flutter side (FennoNiaViewManager); each answer reaches its callback. */
class SEPigeonNF(private val binaryMessenger: BinaryMessenger, private val messageChannelSuffix: String = "") {
  companion object {
    val codec: MessageCodec<Any?> by lazy { PigeonSEPigeonCodec() }
  }

  private fun <T> send(method: String, args: List<Any?>, read: (Any?) -> T, callback: (Result<T>) -> Unit) {
    val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    val channelName = "dev.flutter.pigeon.kin.SEPigeonNF.$method$suffix"
    BasicMessageChannel<Any?>(binaryMessenger, channelName, codec).send(args) {
      // A reply is [result], or [code, message, details] for an error; no reply means no listener.
      if (it is List<*>) {
        if (it.size > 1) {
          callback(Result.failure(FlutterError(it[0] as String, it[1] as String?, it[2])))
        } else {
          callback(Result.success(read(it.getOrNull(0))))
        }
      } else {
        callback(Result.failure(createConnectionError(channelName)))
      }
    }
  }

  // Dart ints arrive as Int when they fit in 32 bits, else as Long.
  private fun readLong(value: Any?): Long? = (value as Number?)?.toLong()

  fun onLoadingSE(isShow: Boolean, callback: (Result<Unit?>) -> Unit) = send("onLoadingSE", listOf(isShow), { null }, callback)

  fun onCancelSE(callback: (Result<Unit?>) -> Unit) = send("onCancelSE", emptyList(), { null }, callback)

  fun onDraftSE(docId: Long, callback: (Result<Unit?>) -> Unit) = send("onDraftSE", listOf(docId), { null }, callback)

  fun onPublishSE(
    dirId: Long, docId: Long, documentJson: String, mdu: String, tagList: List<String>,
    allowExternalSearch: Boolean, isOpen: Boolean, answerNo: Long?, callback: (Result<Long?>) -> Unit,
  ) = send("onPublishSE", listOf(dirId, docId, documentJson, mdu, tagList, allowExternalSearch, isOpen, answerNo), ::readLong, callback)

  fun onSEQuestion(dirId: Long, docId: Long, callback: (Result<String?>) -> Unit) =
    send("onSEQuestion", listOf(dirId, docId), { it as String? }, callback)

  fun onSettingSE(tagList: List<String>, allowExternalSearch: Boolean, isOpen: Boolean, isTemplateEmpty: Boolean, callback: (Result<Unit?>) -> Unit) =
    send("onSettingSE", listOf(tagList, allowExternalSearch, isOpen, isTemplateEmpty), { null }, callback)

  fun saveSEDraft(dirId: Long, docId: Long, documentJson: String, callback: (Result<Long?>) -> Unit) =
    send("saveSEDraft", listOf(dirId, docId, documentJson), ::readLong, callback)
}

/** Holds the editor's Flutter API once Initializer has set it up with the engine's messenger. */
object SEPigeon {
  lateinit var pigeon: SEPigeonNF
    private set

  fun setUp(binaryMessenger: BinaryMessenger) {
    pigeon = SEPigeonNF(binaryMessenger)
  }
}

/** The Flutter side's calls into the open editor (FennoNiaViewManager answers them with its callbacks). */
interface SEPigeonFN {
  fun closeSE()
  fun changeDraftSE(dirId: Long, docId: Long, mdu: String, documentJson: String): Boolean
  fun changeDraftCountSE(draftCount: Long)
  fun changeSettingSE(tagList: List<String>, allowExternalSearch: Boolean, isOpen: Boolean)
  fun enableFlutterSE()
  fun disableFlutterSE()
  fun isEditingSE(): Boolean

  companion object {
    val codec: MessageCodec<Any?> by lazy { PigeonSEPigeonCodec() }

    /** Sets up each method's channel to answer with [api]; a null api removes the handlers. */
    fun setUp(binaryMessenger: BinaryMessenger, api: SEPigeonFN?, messageChannelSuffix: String = "") {
      val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      // Each call answers at once: its return value (null for none), or the error it threw.
      fun sync(method: String, call: SEPigeonFN.(List<Any?>) -> Any?) {
        BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.kin.SEPigeonFN.$method$suffix", codec)
          .setMessageHandler(api?.let {
            BasicMessageChannel.MessageHandler { message, reply ->
              reply.reply(try {
                wrapResult(it.call(message as? List<Any?> ?: emptyList()))
              } catch (exception: Throwable) {
                wrapError(exception)
              })
            }
          })
      }
      // Dart ints arrive as Int when they fit in 32 bits, else as Long.
      fun long(value: Any?) = (value as Number).toLong()
      sync("closeSE") { closeSE(); null }
      sync("changeDraftSE") { changeDraftSE(long(it[0]), long(it[1]), it[2] as String, it[3] as String) }
      sync("changeDraftCountSE") { changeDraftCountSE(long(it[0])); null }
      @Suppress("UNCHECKED_CAST")
      sync("changeSettingSE") { changeSettingSE(it[0] as List<String>, it[1] as Boolean, it[2] as Boolean); null }
      sync("enableFlutterSE") { enableFlutterSE(); null }
      sync("disableFlutterSE") { disableFlutterSE(); null }
      sync("isEditingSE") { isEditingSE() }
    }
  }
}
