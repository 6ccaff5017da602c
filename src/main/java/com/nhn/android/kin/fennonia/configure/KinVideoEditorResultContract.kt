/*
 * Launches the video editor on one picked video and reads its result back. createIntent opens the
 * first input path as a file URI with the filter, crop and volume menus. parseResult returns null
 * when the result is not RESULT_OK or no Intent came back. Otherwise it returns the output file
 * path, or an empty string when the result extra or its path is missing.
 */
package com.nhn.android.kin.fennonia.configure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.navercorp.cineditor.Cineditor
import com.navercorp.cineditor.CineditorResult
import gallerypicker.BaseGalleryContract

object KinVideoEditorResultContract : BaseGalleryContract() {
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return if (resultCode != Activity.RESULT_OK) {
            null
        } else {
            intent?.let { nonNullIntent ->
                val result = nonNullIntent.getSerializableExtra(
                    "cineditorResult"
                ) as? CineditorResult

                val finalResult: String? = result
                    ?.outputFile
                    ?.path
                finalResult ?: ""
            }
        }
    }

    override fun createIntent(context: Context, input: List<String>): Intent {
        // input must not be empty, because first() throws on an empty list; any later paths are
        // ignored.
        return Cineditor.IntentBuilder(context)
            .setFileUri(Uri.parse("file://" + input.first()))
            .setMaxSizeMb(1024)
            .setEnabled(false)
            .setEditingMenus(
                arrayListOf(
                    Cineditor.Menu.FILTER,
                    Cineditor.Menu.CROP,
                    Cineditor.Menu.VOLUME
                )
            )
            .setInitialMenu(null)
            .buildIntent()
    }
}
