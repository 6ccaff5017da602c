/*
 * Maps a video uri to a filesystem path and tests that path for an mp4 extension. resolveFilePath
 * returns /storage paths unchanged and unwraps the content uri nested inside Google Photos uris.
 * It then asks the content resolver for the DATA column. A non-content scheme, a failed query or
 * any exception gives null. isMp4 chains the resolver into the extension test.
 */
package com.navercorp.cineditor.transcoding

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FilePathResolver {
    fun isMp4(context: Context, fileUri: Uri): Boolean {
        val path = resolveFilePath(context, fileUri)
        return hasMp4Extension(path)
    }

    /**
     * Compares the text after the last dot, ignoring case: "clip.MP4" is true, "clip.mp4.tmp" is
     * false, a path without a dot is compared whole, and null is false.
     */
    fun hasMp4Extension(path: String?): Boolean {
        return path?.split(".")?.lastOrNull()?.equals("mp4", ignoreCase = true) ?: false
    }

    private const val GPHOTOS_CONTENT_URI_PREFIX = "com.google.android.apps.photos.contentprovider"
    fun resolveFilePath(context: Context, uri: Uri): String? {
        try {
            // A uri whose path already starts with /storage is taken as a real file path and
            // returned without any query.
            val path = uri.path
            if (!path.isNullOrBlank() && path.startsWith("/storage")) {
                return path
            }

            if (!"content".equals(uri.scheme, ignoreCase = true)) {
                return null
            }

            var contentUri: Uri? = uri
            // Google Photos URIs carry the original content URI inside their path
            if (GPHOTOS_CONTENT_URI_PREFIX.equals(uri.authority, ignoreCase = true)) {
                // Reset so that, when no embedded uri is found, the null check below returns null
                // instead of querying the Photos uri itself.
                contentUri = null
                uri.path?.let { path ->
                    var startIndex = path.indexOf("content", startIndex = 0, true)
                    // The embedded uri runs from the first "content" up to the /ORIGINAL or
                    // /ACTUAL marker. The markers are detected ignoring case but located
                    // case-sensitively, and any -1 index leaves contentUri null.
                    if (path.contains("/ORIGINAL", true)) {
                        val endIndex = path.indexOf("/ORIGINAL")
                        if (startIndex >= 0 && endIndex >= 0) {
                            contentUri = Uri.parse( path.substring(startIndex, endIndex) )
                        }
                    } else if (path.contains("/ACTUAL", true)) {
                        val endIndex = path.indexOf("/ACTUAL")
                        if (startIndex >= 0 && endIndex >= 0) {
                            contentUri = Uri.parse( path.substring(startIndex, endIndex) )
                        }
                    } else {
                        // With no marker, the embedded uri ends just before the path's last
                        // character.
                        val endIndex = path.lastIndex
                        if (startIndex >= 0 && endIndex >= 0) {
                            contentUri = Uri.parse( path.substring(startIndex, endIndex) )
                        }
                    }
                }
            }

            val queryUri = contentUri ?: return null

            val projection = arrayOf(MediaStore.Video.Media.DATA)
            // Only the first row is read. An empty result or a missing DATA column makes the read
            // throw, and the handler below turns that into null.
            context.contentResolver.query(queryUri, projection, null, null, null)?.use { cursor ->
                cursor.moveToFirst()
                return cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Video.Media.DATA ) )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
