/*
 * Runs the answer editor's Dart top-bar UI in its own Flutter engine and bridges it to the host
 * activity. Dart calls on the se_flutter_view channel go to the AnswerEditorGnbDelegate the
 * activity implements. The activity's requests (register, modify, load modification data, replace
 * draft, show drafts) go the other way through invokeMethod, and their Result callbacks report
 * back to the same delegate. The channels exist only once configureFlutterEngine has run; before
 * that, the null checks skip every invoke.
 */
package com.nhn.android.kin.fennonia

import com.google.gson.Gson
import com.nhn.android.kin.login.FlutterNaverLoginPlugin
import com.nhn.android.kin.fennonia.model.AnswerModifyDataSE
import com.nhn.android.kin.fennonia.model.WriteAnswer

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class EditorGnbFragment : FlutterFragment() {
    private var gnbMethodChannel: MethodChannel? = null
    private var backMethodChannel: MethodChannel? = null
    private var registerAnswerMessageChannel: MethodChannel? = null


    /**
     * Looked up on every call; null when the fragment is detached or the host does not implement
     * the delegate, in which case the handlers below still answer success but do nothing.
     */
    private val gnbDelegate: AnswerEditorGnbDelegate?
        get() = if (activity is AnswerEditorGnbDelegate) activity as AnswerEditorGnbDelegate? else null

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        FlutterNaverLoginPlugin.register(flutterEngine.dartExecutor)

        // Every handled method answers the Dart side through result.success, mostly with null;
        // unknown method names get notImplemented.
        gnbMethodChannel =
            MethodChannel(flutterEngine.dartExecutor, GNB_METHOD_CHANNEL_NAME).apply {
                this.setMethodCallHandler { methodCall, result ->
                    when (methodCall.method) {
                        "draftAnswerCount" -> {
                            // A missing count falls back to 0.
                            val count = methodCall.argument<Int>("count") ?: 0
                            gnbDelegate?.setDraftAnswerCount(count)
                            result.success(null)
                        }
                        "question" -> {
                            gnbDelegate?.hideKeyboard()
                            // base_url is required: a missing value throws before the question
                            // screen opens.
                            gnbDelegate?.showQuestion(methodCall.argument("base_url")!!)
                            result.success(null)
                        }
                        "bottomSheet" -> {
                            gnbDelegate?.apply {
                                this.hideKeyboard()
                                this.expandGnb()
                            }
                            result.success(null)
                        }
                        "increaseGnbHeight" -> {
                            gnbDelegate?.expandGnb()
                            result.success(null)
                        }
                        "decreaseGnbHeight" -> {
                            gnbDelegate?.collapseGnb()
                            result.success(null)
                        }
                        "setting" -> {
                            // Applying settings collapses the top bar; tags may be null and are
                            // passed as is, while missing flags count as false.
                            gnbDelegate?.collapseGnb()
                            val selectedTags = methodCall.argument<List<String>>("tags")
                            val allowOpenId = methodCall.argument<Boolean>("openId") ?: false
                            val allowExternalSearch =
                                methodCall.argument<Boolean>("allowExternalSearch") ?: false
                            gnbDelegate?.changeSettings(
                                selectedTags,
                                allowOpenId,
                                allowExternalSearch
                            )
                            result.success(null)
                        }
                        "draftAnswerDetail" -> {
                            val dirId = methodCall.argument<Int>("dirId") ?: 0
                            // docId is read as any Number and widened here to match the delegate's
                            // Long parameter.
                            val docId = methodCall.argument<Number>("docId")?.toLong() ?: 0L
                            // Missing strings become empty, and a missing dirId or docId becomes
                            // 0, so setDraftAnswerDetail always gets non-null values.
                            val draftJson = methodCall.argument<String>("draftJson") ?: ""
                            val answerMdu = methodCall.argument<String>("mdu") ?: ""
                            gnbDelegate?.setDraftAnswerDetail(dirId, docId, draftJson, answerMdu)
                            result.success(null)
                        }
                        "publish" -> {
                            gnbDelegate?.publish()
                            result.success(null)
                        }
                        "onFlutterViewLoaded" -> {
                            gnbDelegate?.requestModificationDataIfNeeded()
                            result.success(null)
                        }
                        "published" -> {
                            gnbDelegate?.onPublished()
                            result.success(null)
                        }
                        "isDocumentModified" -> {
                            gnbDelegate?.hideKeyboard()
                            // Answers true, false, or null when there is no delegate.
                            result.success( gnbDelegate?.checkDocumentModified())
                        }
                        "close" -> {
                            gnbDelegate?.close()
                            result.success(null)

                        }
                        else -> result.notImplemented()
                    }
                }
            }
        // Back presses go to this channel first; see onBackPressed.
        backMethodChannel =
            MethodChannel(flutterEngine.dartExecutor, ANDROID_BACK_CHANNEL_NAME)
        registerAnswerMessageChannel =
            MethodChannel(flutterEngine.dartExecutor, REGISTER_ANSWER_CHANNEL_NAME)
    }

    fun draftAnswer(docId: Long) {
        // The argument is a JSON string, not a map, so docId 42 is sent as {"docId": 42}. No
        // result is awaited.
        gnbMethodChannel?.invokeMethod("draftAnswer", "{\"docId\": $docId}")
    }

    fun modifyAnswer(answer: WriteAnswer, answerNo: Int) {
        // Any success reply counts as published, whatever its value; an error passes its message,
        // and a missing handler reports failure with the default message.
        gnbMethodChannel?.invokeMethod(
            "modifyAnswer",
            hashMapOf("answer" to answer.toJson(), "answerNo" to answerNo),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    gnbDelegate?.onSuccessPublish()
                }

                override fun error(code: String?, msg: String?, details: Any?) {
                    gnbDelegate?.onFailurePublish(msg)
                }

                override fun notImplemented() {
                    gnbDelegate?.onFailurePublish()
                }
            })
    }

    fun modifyAnswerData(dirId: Int, docId: Long, answerNo: Int) {
        gnbMethodChannel?.invokeMethod(
            "modifyAnswerData",
            mapOf("dirId" to dirId, "docId" to docId, "answerNo" to answerNo),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    // Only a String reply is parsed into the modification data, and a Gson failure
                    // becomes the failure callback without a message. A null or non-String reply
                    // calls neither delegate method.
                    if (result != null && result is String) {
                        try {
                            val modifyResult = Gson().fromJson(result, AnswerModifyDataSE.AnswerModifyDataResult::class.java)
                            gnbDelegate?.onSuccessModifyAnswerData(modifyResult)
                        } catch (e: Exception) {
                            gnbDelegate?.onFailureModifyAnswerData()
                        }
                    }
                }

                override fun error(code: String?, msg: String?, details: Any?) {
                    gnbDelegate?.onFailureModifyAnswerData(msg)
                }

                override fun notImplemented() {
                    gnbDelegate?.onFailureModifyAnswerData()
                }
            })
    }

    override fun onBackPressed() {
        // Dart gets the first chance to handle back. If it errors or has no handler, the same back
        // call is sent on the main channel instead, and a success reply needs nothing more.
        backMethodChannel?.invokeMethod("back",
            null,
            object : MethodChannel.Result {
                override fun success(result: Any?) {}

                override fun error(code: String?, msg: String?, details: Any?) {
                    gnbMethodChannel?.invokeMethod("back", null)
                }

                override fun notImplemented() {
                    gnbMethodChannel?.invokeMethod("back", null)
                }
            })
    }


    // only register answer
    fun registerNewAnswer(answer: WriteAnswer) {
        // Same reply handling as modifyAnswer, but only the answer JSON is sent, since a new
        // answer has no number.
        gnbMethodChannel?.invokeMethod("registerAnswer",
            hashMapOf("answer" to answer.toJson()),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    gnbDelegate?.onSuccessPublish()
                }

                override fun error(code: String?, msg: String?, details: Any?) {
                    gnbDelegate?.onFailurePublish(msg)
                }

                override fun notImplemented() {
                    gnbDelegate?.onFailurePublish()
                }
            })
    }

    fun replaceDraftAnswer(dirId: Int, docId: Long, draftJson: String) {
        gnbMethodChannel?.invokeMethod("replaceDraftAnswer",
            mapOf("docId" to docId, "dirId" to dirId, "draftJson" to draftJson),
            object : MethodChannel.Result {
                override fun success(result: Any?) {
                    // Only the exact reply "success" counts; any other value, including null,
                    // reports failure, and a missing handler reports nothing.
                    if (result == "success") {
                        gnbDelegate?.onSuccessReplaceDraftAnswer()
                    } else {
                        gnbDelegate?.onFailureReplaceDraftAnswer()
                    }
                }

                override fun error(code: String?, msg: String?, details: Any?) {
                    gnbDelegate?.onFailureReplaceDraftAnswer()
                }

                override fun notImplemented() {}
            })
    }

    companion object {
        private const val GNB_METHOD_CHANNEL_NAME = "se_flutter_view"
        private const val ANDROID_BACK_CHANNEL_NAME = "se_flutter_view/android_back_button"
        private const val REGISTER_ANSWER_CHANNEL_NAME = "se_register_answer"

        fun newInstance(): EditorGnbFragment {
            // Builds the fragment with its own new engine, so configureFlutterEngine runs for this
            // fragment and sets up its channels. Transparent mode draws the top bar over the
            // editor with a see-through background, and kinFlutterView is the Dart entry point it
            // starts.
            return FlutterFragment.NewEngineFragmentBuilder(EditorGnbFragment::class.java)
                .transparencyMode(TransparencyMode.transparent)
                .dartEntrypoint("kinFlutterView")
                .build()
        }
    }
}
