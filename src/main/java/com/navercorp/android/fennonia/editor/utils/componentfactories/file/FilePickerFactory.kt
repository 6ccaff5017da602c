/*
 * Generic-file variant of SEFileComponentFactory. It opens a document picker for any MIME type,
 * reads the selected uris, and turns each FileInfo into a FileComponent after taking persistable
 * read access. The constructor supplies three messages (single-file count overflow, selection
 * count overflow and size limit), the file count, per-file and total size limits from
 * SEMediaAttachRules, and the current count and size sum, which the base class uses for its limit
 * checks.
 */
package com.navercorp.android.fennonia.editor.utils.componentfactories.file

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf

import app.document.component.FileComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.customspec.rules.SEMediaAttachRules
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEFileComponentFactory
import com.navercorp.android.fennonia.network.utils.FileInfo

class FilePickerFactory(
    private val contentResolver: ContentResolver,
    mediaAttachRules: SEMediaAttachRules,
    currentFileCount: Int,
    currentFileSizeSum: Long
) : SEFileComponentFactory<FileComponent>(
    R.string.se_popup_message_single_file_count_overflow,
    R.string.gp_popup_message_file_attach_select_count_overflow,
    R.string.se_popup_message_attachfile_limit_file_size,
    mediaAttachRules.maxFileCount,
    mediaAttachRules.maxFileSize,
    mediaAttachRules.totalFileSize,
    currentFileCount,
    currentFileSizeSum
) {
    /**
     * The single data uri wins over clipData. Null is returned when there is neither, or when
     * clipData is empty. Clip items with a null uri are dropped, so the list may be shorter than
     * itemCount.
     */
    override fun getUris(context: Context, data: Intent): List<Uri>? {
        val singleUri = data.data
        if (singleUri != null) {
            return listOf(singleUri)
        }

        val clipData = data.clipData ?: return null
        if (clipData.itemCount <= 0) {
            return null
        }

        return mutableListOf<Uri>().apply {
            for (i in 0 until clipData.itemCount) {
                clipData.getItemAt(i).uri?.let(::add)
            }
        }
    }

    override fun makeIntent(context: Context): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            putExtras(
                bundleOf(
                    Pair(Intent.EXTRA_LOCAL_ONLY, true),
                    Pair(Intent.EXTRA_ALLOW_MULTIPLE, true)
                )
            )
            addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            addCategory(Intent.CATEGORY_OPENABLE)
        }.let { Intent.createChooser(it, "") }
    }

    override fun convert(fileInfo: FileInfo): FileComponent {
        // The uri must carry a persistable grant, otherwise ContentResolver throws
        // SecurityException. Keeping read access lets the stored uri string be reopened in later
        // sessions.
        contentResolver.takePersistableUriPermission(
            fileInfo.uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        // The click statistic is sent once for every file converted.
        SENClicks.send("rlf.phoneattach")

        return FileComponent().apply {
            fileName = fileInfo.fileName
            fileSize = fileInfo.fileSize
            _originUriString = fileInfo.uri.toString()
        }
    }
}
