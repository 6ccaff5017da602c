/*
 * Wraps the target an image is saved to, either as a content Uri or as a file-system path, behind
 * one interface. Callers take getUriForSaving to get a Uri to write into. They take getContentUri
 * to learn the media content Uri, which arrives through a callback because the path variant only
 * learns it after an asynchronous media scan.
 */
package com.navercorp.android.fennonia.commons.util.save

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

sealed class SaveImageItem<T> {
    abstract val value: T
    abstract fun getUriForSaving(context: Context): Uri
    abstract fun getContentUri(
        context: Context,
        onContentUriFound: (Uri) -> Unit,
    )

    data class UriBase(override val value: Uri) : SaveImageItem<Uri>() {
        override fun getUriForSaving(context: Context): Uri {
            return value
        }

        override fun getContentUri(
            context: Context,
            onContentUriFound: (Uri) -> Unit,
        ) {
            onContentUriFound(value)
        }
    }

    data class PathBased(override val value: String) : SaveImageItem<String>() {
        override fun getUriForSaving(context: Context): Uri {
            // A file Uri is used below API 24 (N); from 24 on a FileProvider Uri is built, whose
            // authority is the package name plus ".fileprovider", so a matching provider must be
            // declared.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Build.VERSION.SDK_INT가 24 미만인 경우 Uri.fromFile을 사용
                Uri.fromFile(File(value))
            } else {
                // Build.VERSION.SDK_INT가 24 이상인 경우 FileProvider.getUriForFile을 사용
                FileProvider.getUriForFile(
                    context.applicationContext,
                    "${context.applicationContext.packageName}.fileprovider",
                    File(value),
                )
            }
        }

        override fun getContentUri(
            context: Context,
            onContentUriFound: (Uri) -> Unit,
        ) {
            // The callback fires only when the scan yields a non-null Uri, so on a failed scan
            // onContentUriFound is never called.
            MediaScannerConnection.scanFile(context, arrayOf(value), null) { _, uri ->
                uri?.let(onContentUriFound)
            }
        }
    }
}
