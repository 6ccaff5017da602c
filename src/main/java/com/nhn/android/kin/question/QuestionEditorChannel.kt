/*
 * Bridges a Flutter method channel to the native editor screen. A showEditor call starts
 * QuestionEditorActivity for a result and parks the Flutter reply. When onActivityResult is later
 * called with that request code, it answers the reply with a map of isUpdated and, when updated,
 * the edited content. initialize must run before any call arrives, and at most one reply is
 * pending at a time.
 */
package com.nhn.android.kin.question

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.nhn.android.kin.MainActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

@Deprecated("1.17.4 적용하면서 텍스트 관련 에러 해결됨. 제거 필요.")
object QuestionEditorChannel : MethodChannel.MethodCallHandler {

    private const val CHANNEL_NAME = "kin/question_editor"

    private const val METHOD_SHOW_EDITOR = "showEditor"

    private const val REQUEST_CODE_SHOW_EDITOR = 1100

    private lateinit var channel: MethodChannel

    private lateinit var context: Context

    /**
     * Pending replies are keyed by method name, so a second showEditor takes the slot of the
     * first.
     */
    private val results: MutableMap<String, MethodChannel.Result> = LinkedHashMap()

    fun initialize(context: Context, messenger: BinaryMessenger) {
        // Kept as the application context so this object holds no activity.
        this.context = context.applicationContext
        channel = MethodChannel(messenger, CHANNEL_NAME).also {
            it.setMethodCallHandler(this)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_SHOW_EDITOR) {
            onCompleteShowEditor(resultCode, data)
        }
    }

    private fun onCompleteShowEditor(resultCode: Int, data: Intent?) {
        val result = results[METHOD_SHOW_EDITOR] ?: return
        try {
            // Removed before replying so the same reply is never answered twice; errors thrown
            // while replying are swallowed.
            results.remove(METHOD_SHOW_EDITOR)
            if (resultCode == Activity.RESULT_OK && data != null) {
                val content = data.getStringExtra(QuestionEditorActivity.EXTRA_CONTENT)
                result.success(mapOf("isUpdated" to true, "content" to content))
            } else {
                result.success(mapOf("isUpdated" to false))
            }
        } catch (e: Exception) {
            // do nothing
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
                if (results.containsKey(METHOD_SHOW_EDITOR)) {
                    // An editor reply that is still pending is answered first: RESULT_OK with null
                    // data falls into the else branch, so Flutter gets isUpdated false.
                    onCompleteShowEditor(Activity.RESULT_OK, null)
                }
                val title = call.argument<String>("title") ?: ""
                val content = call.argument<String>("content") ?: ""
                val multiline = call.argument<Boolean>("multiline") ?: true
                val hint = call.argument<String>("hint") ?: ""
                // Stored before starting the activity so that the result path can find it.
                results[METHOD_SHOW_EDITOR] = result
                activity.startActivityForResult(
                    QuestionEditorActivity.createIntent(context, title, hint, multiline, content),
                    REQUEST_CODE_SHOW_EDITOR
                )
            }
            else -> result.notImplemented()
        }
    }
}
