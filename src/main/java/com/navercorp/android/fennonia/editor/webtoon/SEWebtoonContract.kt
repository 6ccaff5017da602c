/*
 * Describes how the webtoon editing activity is launched and what it returns, as an
 * ActivityResultContract. Input and Output are each turned into a JSON string with
 * GsonFactory.activeGsonWithHiddenFields and stored under a single intent extra, and fromIntent
 * reads it back the same way. createIntent targets SEWebtoonActivity, and parseResult turns a
 * cancel or a missing intent into null.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.document.component.base.GsonFactory

/**
 * Activity 호출 정보와 반환값을 담은 클래스
 */
class SEWebtoonContract : ActivityResultContract<SEWebtoonContract.Input, SEWebtoonContract.Output?>() {

    /**
     * Activity 입력값
     */
    data class Input(
        val editorKey: EditorKey, // Editor ID
        val webtoonComponent: WebtoonComponent? = null // 웹툰 컴포넌트
    ) {

        companion object {
            /**
             * toIntent and fromIntent must use this same key, or the round trip fails.
             */
            private const val KET_WEBTOON_INPUT = "webtoon_input"

            fun fromIntent(intent: Intent): Input {
                // requireNotNull throws IllegalArgumentException when the extra is absent, so only
                // intents built by toIntent should reach this.
                return GsonFactory.activeGsonWithHiddenFields.fromJson(
                    requireNotNull(intent.getStringExtra(KET_WEBTOON_INPUT)), Input::class.java
                )
            }

            fun toIntent(input: Input): Intent {
                return Intent().apply {
                    putExtra(KET_WEBTOON_INPUT, GsonFactory.activeGsonWithHiddenFields.toJson(input))
                }
            }
        }
    }

    /**
     * Activity 반환값
     */
    data class Output(
        val isNewComponent: Boolean,
        val webtoonComponent: WebtoonComponent,
    ) {

        companion object {
            private const val KEY_WEBTOON_OUTPUT = "webtoon_output"

            fun fromIntent(intent: Intent): Output {
                return GsonFactory.activeGsonWithHiddenFields.fromJson(
                    requireNotNull(intent.getStringExtra(KEY_WEBTOON_OUTPUT)), Output::class.java
                )
            }

            fun toIntent(output: Output): Intent {
                return Intent().apply {
                    putExtra(KEY_WEBTOON_OUTPUT, GsonFactory.activeGsonWithHiddenFields.toJson(output))
                }
            }
        }
    }

    override fun createIntent(context: Context, input: Input): Intent {
        return Intent(context, SEWebtoonActivity::class.java).apply {
            // putExtras copies the JSON extra from the intent that toIntent builds into the launch
            // intent.
            putExtras(Input.toIntent(input))
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        // Any other code, e.g. RESULT_OK, is parsed when an intent is present. Output.fromIntent
        // still throws if that intent lacks the output extra.
        return if (resultCode == Activity.RESULT_CANCELED || intent == null) {
            null
        } else {
            Output.fromIntent(intent)
        }
    }
}
