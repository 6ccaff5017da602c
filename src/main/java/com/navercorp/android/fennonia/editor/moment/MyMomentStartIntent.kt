/*
 * Builds the Intent that starts MyMomentActivity carrying an EditorKey extra and reads that key
 * back; both sides use the same literal extra name.
 */
package com.navercorp.android.fennonia.editor.moment

import android.content.Context
import android.content.Intent

import com.navercorp.android.fennonia.commons.EditorKey

object MyMomentStartIntent {
    fun buildStartData(context: Context, editorKey: EditorKey): Intent = Intent(context, MyMomentActivity::class.java).apply {
        putExtra("se_editor_key", editorKey)
    }

    /**
     * Reader class to extract required values from Intent.
     */
    class Reader(intent: Intent) {
        /**
         * Lazy, so a missing key throws IllegalArgumentException at first read rather than when
         * Reader is built.
         */
        val editorKey by lazy {
            intent.getParcelableExtra<EditorKey>("se_editor_key")
                ?: throw IllegalArgumentException(
                "Required value was null."
            )
        }
    }
}
