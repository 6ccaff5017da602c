/*
 * Checks whether a Uri or a URI string points at something that can be read, and answers false on
 * null input or on any thrown error.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import debug.DebugLogger
import java.io.File
import java.net.URI

fun isUriReadable(uri: Uri?, context: Context): Boolean {
    if (uri == null) return false
    try {
        when (uri.scheme) {
            "content" -> return try {
                // A content Uri counts as readable when the resolver reports a MIME type for it.
                context.contentResolver.getType(uri) != null
            } catch (ignored: Throwable) {
                false
            }
            "file" -> return uri.toFile().exists()
            "http", "https" -> return true // can't check, so return true
        }
        // A null or unknown scheme lands here. The throw is caught below, so the function
        // returns false.
        throw IllegalStateException("unknown scheme.")
    } catch (e: Throwable) {
        DebugLogger
    }
    return false
}

/**
 * Strings without a file: or content: prefix are treated as plain file paths; a content string
 * whose type is null falls through to false.
 */
fun isStringUriReadable(strUri: String?, context: Context): Boolean {
    if (strUri == null || strUri.isBlank()) return false
    try {
        if (strUri.startsWith("file:", true)) {
            return File(URI.create(strUri)).exists()
        } else if (strUri.startsWith("content:", true)) {
            try {
                if (context.contentResolver.getType(Uri.parse(strUri)) != null) {
                    return true
                }
            } catch (ignored: Throwable) {
            }
        } else {
            return File(strUri).exists()
        }
    } catch (e: Throwable) {
        DebugLogger
    }
    return false
}
