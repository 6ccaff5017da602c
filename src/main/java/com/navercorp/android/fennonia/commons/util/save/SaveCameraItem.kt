/*
 * Pairs a file path in the app cache with a folder path relative to external storage, and is
 * parcelable so it can pass between components. toContentUri shares the cached file through the
 * FileProvider whose authority is the package name plus ".fileprovider".
 */
package com.navercorp.android.fennonia.commons.util.save

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.parcelize.Parcelize

@StabilityInferred(parameters = 1)
@Parcelize
data class SaveCameraItem(
    private val cachedPath: String,
    private val relativePath: String,
) : Parcelable {

    fun getCachedPathValue(): String {
        return cachedPath
    }

    fun getRelativePathValue(): String {
        return relativePath
    }

    fun toContentUri(context: Context): Uri {
        val cachedFile = File(cachedPath)
        return FileProvider.getUriForFile(
            context.applicationContext,
            "${context.applicationContext.packageName}.fileprovider",
            cachedFile
        )
    }
}
