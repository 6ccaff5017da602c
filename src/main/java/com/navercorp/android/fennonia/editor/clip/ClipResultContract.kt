/*
 * Opens ClipActivity with an EditorKey and turns the reply back into a Clip. createIntent packs
 * the key, resultIntent builds the reply under a private extra name, and parseResult reads the
 * clip from that same extra.
 */
package com.navercorp.android.fennonia.editor.clip

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.network.model.clip.Clip
import androidx.core.content.IntentCompat

class ClipResultContract : ActivityResultContract<EditorKey, Clip?>() {
    companion object {
        private const val EXTRA_RESULT_CLIP = "extra_result_clip"

        /**
         * Pair this intent with RESULT_OK, because parseResult ignores the extra under any other
         * result code.
         */
        fun resultIntent(clip: Clip) : Intent {
            return Intent().apply {
                putExtra(EXTRA_RESULT_CLIP, clip)
            }
        }
    }

    override fun createIntent(context: Context, input: EditorKey): Intent {
        return Intent(context, ClipActivity::class.java).apply {
            putExtra("se_editor_key", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Clip? {
        // Any other result code, or a null intent, yields null without reading the extras.
        return intent.takeIf { resultCode == android.app.Activity.RESULT_OK }
            ?.let { IntentCompat.getParcelableExtra(it, EXTRA_RESULT_CLIP, Clip::class.java) }
    }
}
