/*
 * Launches the webtoon editor activity for a result and reads its answer back. Param goes in and
 * Result comes out, each as a single JSON string extra that plainGson writes and reads under a
 * fixed key. The launcher and the activity must therefore both go through these companion helpers.
 * A cancelled return, or one without data, yields null.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.gson.annotations.SerializedName
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.plainGson
import com.navercorp.android.fennonia.document.component.WebtoonComponent

class WebtoonEditorContract: ActivityResultContract<WebtoonEditorContract.Param, WebtoonEditorContract.Result?>() {
    /**
     * putExtras copies the one JSON extra from the throwaway Intent built by toIntent into the
     * launch Intent.
     */
    override fun createIntent(context: Context, input: Param): Intent =
        Intent(context, WebtoonEditorActivity::class.java).apply {
            putExtras(Param.toIntent(input))
        }

    /**
     * Any code other than RESULT_CANCELED counts as success when data is present; fromIntent then
     * throws if the result extra is missing.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? =
        if (resultCode != Activity.RESULT_CANCELED && intent != null) {
            Result.fromIntent(intent)
        } else null


    /**
     * instanceKey defaults to the launch-time epoch milliseconds as text, so two Params created in
     * the same millisecond get the same key.
     */
    data class Param(
        @SerializedName("editorKey")
        val editorKey: EditorKey,
        @SerializedName("instanceKey")
        val instanceKey: String = System.currentTimeMillis().toString(),
        @SerializedName("currentImageCount")
        val currentImageCount: Int,
        @SerializedName("maxImageCount")
        val maxImageCount: Int,
        @SerializedName("webtoonComponent")
        val webtoonComponent: WebtoonComponent? = null,
    ) {
        companion object {
            const val EXTRA_PARAM_KEY = "extra_param_webtoon"
            /**
             * requireNotNull throws IllegalArgumentException when the extra is absent, before Gson
             * parses anything.
             */
            internal fun fromIntent(intent: Intent): Param =
                plainGson.fromJson(requireNotNull(intent.getStringExtra(EXTRA_PARAM_KEY)), Param::class.java)
            internal fun toIntent(param: Param) = Intent().apply {
                putExtra(EXTRA_PARAM_KEY, plainGson.toJson(param))
            }
        }
    }

    /**
     * Encoded the same way as Param but under its own key, so a Param extra is never read back as
     * a Result.
     */
    data class Result(
        @SerializedName("isNewComponent")
        val isNewComponent: Boolean,
        @SerializedName("webtoonComponent")
        val webtoonComponent: WebtoonComponent,
    ) {
        companion object {
            const val EXTRA_RESULT_KEY = "extra_result_webtoon"
            internal fun fromIntent(intent: Intent): Result =
                plainGson.fromJson(requireNotNull(intent.getStringExtra(EXTRA_RESULT_KEY)), Result::class.java)
            internal fun toIntent(result: Result) = Intent().apply {
                putExtra(EXTRA_RESULT_KEY, plainGson.toJson(result))
            }
        }
    }
}
