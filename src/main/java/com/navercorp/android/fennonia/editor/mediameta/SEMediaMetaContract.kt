/*
 * Declares the activity-result contract that opens SEEditMediaMetaActivity with a list of
 * VideoComponent items and reads an edited list back. Input and Output each store themselves as
 * one JSON string extra through GsonFactory.activeGsonWithHiddenFields. Each fromIntent reads only
 * the key its own toIntent writes, so the launching and returning sides must use the matching
 * companion.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.document.component.base.GsonFactory

class SEMediaMetaContract : ActivityResultContract<SEMediaMetaContract.Input, SEMediaMetaContract.Output?>() {

    data class Input(
        val editorKey: EditorKey,
        val videos: List<VideoComponent>,
        val selectedIndex: Int = 0,
        val isShowCancelAlert: Boolean = false,
    ) {
        companion object {
            private const val KEY_MEDIAMETA_INPUT = "KEY_MEDIAMETA_INPUT"

            fun toIntent(input: Input): Intent {
                return Intent().apply {
                    putExtra(
                        KEY_MEDIAMETA_INPUT,
                        GsonFactory.activeGsonWithHiddenFields.toJson(input)
                    )
                }
            }

            fun fromIntent(intent: Intent): Input {
                // requireNotNull throws IllegalArgumentException when the extra is absent, so an
                // intent not built by Input.toIntent fails here.
                val json = requireNotNull(intent.getStringExtra(KEY_MEDIAMETA_INPUT))
                return GsonFactory.activeGsonWithHiddenFields.fromJson(json, Input::class.java)
            }
        }
    }

    data class Output(
        val videos: List<VideoComponent>,
    ) {
        companion object {
            private const val KEY_MEDIAMETA_OUTPUT = "KEY_MEDIAMETA_OUTPUT"

            fun toIntent(videos: List<VideoComponent>): Intent {
                val output = Output(
                    videos = videos
                )
                return Intent().apply {
                    putExtra(
                        KEY_MEDIAMETA_OUTPUT,
                        GsonFactory.activeGsonWithHiddenFields.toJson(output)
                    )
                }
            }

            fun fromIntent(intent: Intent): Output {
                val json = requireNotNull(intent.getStringExtra(KEY_MEDIAMETA_OUTPUT))
                return GsonFactory.activeGsonWithHiddenFields.fromJson(json, Output::class.java)
            }
        }
    }

    override fun createIntent(context: Context, input: Input): Intent {
        val intent = Intent(context, SEEditMediaMetaActivity::class.java)
        // putExtras copies only the bundle of the temporary intent, which holds the JSON, and
        // keeps the component set on the line above.
        intent.putExtras(Input.toIntent(input))
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Output? {
        // A cancelled result or a missing intent gives null. Any other result code goes to
        // Output.fromIntent, which throws if the output extra is absent.
        if (resultCode == Activity.RESULT_CANCELED || intent == null) return null
        return Output.fromIntent(intent)
    }
}
