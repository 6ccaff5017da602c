/*
 * Connects Flutter to the native editor and answers two kinds of request that both open the editor
 * screen: calls on the "kin/smart_editor" method channel and the pigeon showEditor call. It also
 * asks Flutter over that same channel for the editor's access token, so initialize must have set
 * the channel first. Both ways of opening the editor share one request code, and onActivityResult
 * hands each result to both completion paths. Each path answers only the call it holds, and a new
 * call answers its older waiting call before taking its place.
 */
package com.nhn.android.kin.fennonia.plugin

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.fennonia.FennoNiaToken
import com.google.gson.Gson
import com.navercorp.android.fennonia.commons.configs.SENaverAccountInfoHolder
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.SEEditorConfigsHolder
import com.navercorp.cineditor.Cineditor
import com.navercorp.fennonia.core.ContextHolder
import com.nhn.android.kin.MainActivity
import com.nhn.android.kin.KinPreferences
import com.nhn.android.kin.fennonia.EditorActivity
import com.nhn.android.kin.fennonia.FennoNiaActivity
import com.nhn.android.kin.fennonia.configure.KinCineditorConfigDelegate
import com.nhn.android.kin.fennonia.configure.KinGalleryPickerConfigs
import com.nhn.android.kin.fennonia.configure.KinSEAccountInfo
import com.nhn.android.kin.fennonia.configure.KinSeApiConfig
import com.nhn.android.kin.fennonia.configure.KinSeConfig
import com.nhn.android.kin.fennonia.model.FennoNiaTokenModel
import com.nhn.android.kin.fennonia.util.DateUtil
import com.nhn.android.kin.pigeon.EditorArgs
import com.nhn.android.kin.pigeon.EditorResult
import com.nhn.android.kin.pigeon.FlutterError
import editor.config.ApiConfigRegistry
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import app.sticker.StickerLauncher

object FennoNiaChannel : MethodChannel.MethodCallHandler {
    private const val CHANNEL_NAME = "kin/smart_editor"
    private const val METHOD_SHOW_EDITOR = "showEditor"
    /**
     * Shared by the channel and pigeon paths; onActivityResult routes on this code alone.
     */
    private const val REQUEST_CODE_SHOW_EDITOR = 271
    /**
     * Key used in initFennoNia to register the editor and API configs. fetchEditorAccessToken
     * reads the API config back with the same key.
     */
    const val CONFIG_KEY_VALUE: String = "1"

    private const val METHOD_FETCH_EDITOR_TOKEN = "editorToken"
    private const val ARG_APP_CODE = "appCode"

    /**
     * Waiting channel results keyed by method name; only showEditor is ever stored, so there is at
     * most one entry.
     */
    private val results = mutableMapOf<String, MethodChannel.Result>()

    /** The pigeon showEditor call waiting for the editor screen (one at a time, as results). */
    private var editorCallback: ((Result<EditorResult>) -> Unit)? = null

    private lateinit var channel: MethodChannel
    private lateinit var context: Context

    /**
     * Answers the waiting channel call at most once, because the entry is removed before
     * answering. With RESULT_OK and data, it reports publish_success, dirId and docId, defaulting
     * to false or 0 when absent. Otherwise, including the null data sent when a newer call
     * replaces this one, it reports only isPublished false. Exceptions thrown while answering are
     * swallowed.
     */
    private fun onCompleteShowEditor(resultCode: Int, data: Intent?) {
        val result = results[METHOD_SHOW_EDITOR] ?: return
        try {
            results.remove(METHOD_SHOW_EDITOR)
            if (resultCode == Activity.RESULT_OK && data != null) {
                result.success(
                    mapOf(
                        "isPublished" to data.getBooleanExtra("publish_success", false),
                        "dirId" to data.getIntExtra("dirId", 0),
                        "docId" to data.getIntExtra("docId", 0)
                    ),
                )
            } else {
                result.success(mapOf("isPublished" to false))
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The editor screen always answers RESULT_OK and puts "error" when it closed on a failure: that
     * comes back as a failure. No data (a newer call replaced this one) reports isPublished false.
     */
    private fun onCompleteEditor(data: Intent?) {
        val callback = editorCallback ?: return
        // Cleared before the callback runs, so the same callback is never answered twice.
        editorCallback = null
        val error = data?.getStringExtra("error")
        when {
            data == null -> callback(Result.success(EditorResult(isPublished = false)))
            error != null -> callback(Result.failure(FlutterError("editor_error", error, null)))
            else -> callback(
                Result.success(
                    EditorResult(
                        isPublished = data.getBooleanExtra("isPublished", false),
                        dirId = data.getLongExtra("dirId", 0L),
                        docId = data.getLongExtra("docId", 0L),
                        answerNo = data.getLongExtra("answerNo", -1L),
                        isOpen = data.getBooleanExtra("isOpen", false),
                        allowExternalSearch = data.getBooleanExtra("allowExternalSearch", false),
                    )
                )
            )
        }
    }

    /** The pigeon form of showEditor: opens the editor screen for the arguments and answers with its result. */
    fun showEditor(context: Context, args: EditorArgs, callback: (Result<EditorResult>) -> Unit) {
        val activity = MainActivity.instance
        if (activity == null) {
            callback(Result.failure(FlutterError("activity_not_found", "잠시 후 다시 시도해주세요.", null)))
            return
        }
        // The editor's token is asked for the phase that Flutter names (KinSeApiConfig.getAppCode).
        KinPreferences.setFennoNiaPhase(args.phase)
        // A previous call that is still waiting is answered first, as the channel's handler does.
        onCompleteEditor(null)
        // Stored before the activity starts so that onActivityResult finds it.
        editorCallback = callback
        // Flutter's document object is sent as JSON text, null tags are dropped and draftCount is
        // narrowed to Int.
        activity.startActivityForResult(
            FennoNiaActivity.create(
                context = activity,
                dirId = args.dirId,
                docId = args.docId,
                mdu = args.mdu,
                questionTitle = args.questionTitle,
                draftJson = args.draftJson,
                template = args.template,
                documentJson = Gson().toJson(args.document),
                answerNo = args.answerNo,
                tagList = ArrayList(args.tagList.filterNotNull()),
                allowExternalSearch = args.allowExternalSearch,
                isOpen = args.isOpen,
                draftCount = args.draftCount.toInt(),
            ),
            REQUEST_CODE_SHOW_EDITOR
        )
    }

    /**
     * Asks Flutter for a token for the app code of the API config registered under
     * CONFIG_KEY_VALUE, and reports onSuccess or onFailure once per answer. A null or non-string
     * answer, or JSON or a willExpiredAt value that fails to parse, is reported as an invalid
     * token. An error from Flutter is passed through with its own code, message and details.
     */
    fun fetchEditorAccessToken(
        onSuccess: (FennoNiaToken) -> Unit,
        onFailure: (String?, String?, Any?) -> Unit
    ) {
        val appCode = ApiConfigRegistry.INSTANCE.getConfig(CONFIG_KEY_VALUE).appCode
        channel.invokeMethod(
            METHOD_FETCH_EDITOR_TOKEN,
            mapOf(ARG_APP_CODE to appCode),
            object : MethodChannel.Result {
                override fun success(tokenResult: Any?) {
                    if (tokenResult == null || tokenResult !is String) {
                        onFailure(
                            "FennoNiaPlugin",
                            "토큰이 올바르지 않습니다.",
                            null
                        )
                        return
                    }

                    val token = try {
                        val model = Gson().fromJson(tokenResult, FennoNiaTokenModel::class.java)
                        // The expiry string is parsed as a GMT date and passed on as its time
                        // value.
                        FennoNiaToken(
                            model.token,
                            DateUtil.parseGMTDateFormat(model.willExpiredAt).time
                        )
                    } catch (e: Exception) {
                        onFailure(
                            "FennoNiaPlugin",
                            "토큰이 올바르지 않습니다.",
                            null
                        )
                        return
                    }
                    onSuccess(token)
                }

                override fun error(code: String?, msg: String?, details: Any?) {
                    onFailure(code, msg, details)
                }

                override fun notImplemented() {
                    onFailure(
                        "FennoNiaPlugin",
                        "fetchEditorToken#notImplemented",
                        null
                    )
                }
            },
        )
    }

    fun initFennoNia(context: Context) {
        StickerLauncher.init(context)
        // The holder bundles the editor config, the custom-spec factory that builds rules per
        // editor key, and the gallery picker configs.
        val seEditorConfigsHolder = SEEditorConfigsHolder(
            KinSeConfig(),
            KinCustomSpecFactory(context),
            KinGalleryPickerConfigs()
        )

        // config key 를 등록한다.
        ContextHolder.holdApplication(context)
        SEEditorRegistry.putConfigsHolder(CONFIG_KEY_VALUE, seEditorConfigsHolder)

        ApiConfigRegistry.INSTANCE.addConfig(CONFIG_KEY_VALUE, KinSeApiConfig(context))
        SENaverAccountInfoHolder.init(KinSEAccountInfo(), "KinApp")

        // Errors passed to this handler are ignored
        RxJavaPlugins.setErrorHandler { ex -> ex is UndeliverableException }
        Cineditor.initConfigDelegate(KinCineditorConfigDelegate())
    }

    /**
     * Modify mode takes precedence over a draft, and a draft over a new answer. Missing ids
     * default to 0 and missing strings to empty. docId arrives as any Number and is widened to Long.
     */
    private fun createShowEditorIntent(context: Context, call: MethodCall): Intent {
        val dirId = call.argument<Int>("dirId") ?: 0
        val docId = call.argument<Number>("docId")?.toLong() ?: 0L
        val mdu = call.argument<String>("mdu") ?: ""
        val questionTitle = call.argument<String>("questionTitle") ?: ""
        val answerNo = call.argument<Int>("answerNo") ?: 0
        // Only null is checked below, so an empty draftJson still opens the draft form unless
        // isModifyMode is true.
        val draftJson: String? = call.argument<String?>("draftJson")
        val isModifyMode: Boolean = call.argument<Boolean>("isModifyMode") ?: false

        return if (isModifyMode) {
            EditorActivity.createModificationIntent(context, dirId, docId, answerNo, questionTitle, mdu)
        } else if (draftJson != null) {
            EditorActivity.createTempDocumentIntent(context, draftJson, dirId, docId, mdu)
        } else {
            EditorActivity.createNormalIntent(context, dirId, docId, mdu, 0, questionTitle)
        }
    }

    fun initialize(context: Context, messenger: BinaryMessenger) {
        // Only the application context is kept, so this process-long object holds no activity.
        this.context = context.applicationContext

        val channel = MethodChannel(messenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
        // fetchEditorAccessToken uses this field; before initialize runs, reading it throws an
        // uninitialized-property exception.
        this@FennoNiaChannel.channel = channel
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Both completion paths run for every editor result, and each returns at once when it has
        // no call waiting. Results with any other request code are ignored.
        when (requestCode) {
            REQUEST_CODE_SHOW_EDITOR -> {
                onCompleteShowEditor(resultCode, data)
                onCompleteEditor(data)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_SHOW_EDITOR -> {
                val activity = MainActivity.instance
                if (activity == null) {
                    result.error("activity_not_found", "잠시 후 다시 시도해주세요.", null)
                    return
                }

                // An earlier call that is still waiting is answered with isPublished false,
                // through null data, before this one takes its place.
                if (results.contains(METHOD_SHOW_EDITOR)) {
                    onCompleteShowEditor(Activity.RESULT_OK, null)
                }
                results[METHOD_SHOW_EDITOR] = result
                activity.startActivityForResult(
                    createShowEditorIntent(activity, call),
                    REQUEST_CODE_SHOW_EDITOR
                )
            }

            else -> result.notImplemented()
        }
    }
}
