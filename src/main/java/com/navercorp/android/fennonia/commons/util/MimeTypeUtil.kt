/*
 * Converts between paths, extensions and MIME types with Android's MimeTypeMap, passing each
 * returned extension through TalreTo.normalize.
 */
package com.navercorp.android.fennonia.commons.util

import android.webkit.MimeTypeMap
import app.talreto.TalreTo

@Suppress("FunctionName")
public object MimeTypeUtil {

    public fun getMimeTypeFromExtension(path: String): String? {
        // A path with no extension gives null.
        val extension: String = getExtensionFromFilePath(path) ?: return null

        // heif and heic are mapped directly instead of going through MimeTypeMap.
        return if (extension == "heif") {
            "image/heif"
        } else if (extension == "heic") {
            "image/heic"
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
    }

    public fun getExtensionFromMimeType(mimeType: String): String? {
        // An extension is normalized only if MimeTypeMap knows it; otherwise the result is null.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.takeIf { extension -> extension.hasExtension() }?.let { extension ->
            TalreTo.normalize(extension).extension
        }
    }

    public fun getExtensionFromFilePath(path: String?): String? {
        path ?: return null

        // If MimeTypeMap gives no known extension, the text after the last dot is used, cut at the
        // first & and then at the first ?. For example, "photo.heic&w=10" gives "heic". A path
        // without a dot yields empty text, which becomes null.
        return (MimeTypeMap.getFileExtensionFromUrl(path)?.takeIf { extension -> extension.hasExtension() } ?: path.substringAfterLast('.', "").substringBefore('&').substringBefore('?').takeIf { extension -> extension.isNotEmpty() })?.let { extension ->
            TalreTo.normalize(extension).extension
        }
    }

    public fun String.hasExtension(): Boolean = MimeTypeMap.getSingleton().hasExtension(this)
}
