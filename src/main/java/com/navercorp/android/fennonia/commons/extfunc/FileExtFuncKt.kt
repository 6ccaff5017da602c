/*
 * Checks whether a Uri or a path string points at something that exists, branching on its scheme
 * or prefix; any thrown exception, such as the one for an unknown scheme, yields false.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.core.net.toUri
import java.io.File
import java.net.URI

internal fun Uri?.checkFileExists(context: Context): Boolean {
    if (this == null) return false

    return kotlin.runCatching {
        when (scheme) {
            ContentResolver.SCHEME_FILE -> this.toFile().exists()
            "http", "https" -> true
            // A content Uri counts as present when the resolver returns a MIME type for it.
            ContentResolver.SCHEME_CONTENT ->
                context.contentResolver.getType(this) != null
            null -> false
            else -> error("unknown scheme.")
        }
    }.getOrDefault(false)
}

internal fun String?.checkFileExists(context: Context): Boolean {
    if (this.isNullOrBlank()) return false

    return kotlin.runCatching {
        when {
            startsWith("file:", ignoreCase = true) -> URI.create(this).let { File(it).exists() }
            startsWith("content:", ignoreCase = true) -> context.contentResolver.getType(this.toUri()) != null
            else -> File(this).exists()
        }
    }.getOrDefault(false)
}

/**
 * True when a file stands at this path; null or blank gives false.
 */
fun String?.isFileExists(): Boolean = !isNullOrBlank() && File(this).exists()
