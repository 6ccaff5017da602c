/*
 * Routes file operations on Android URIs to the matching backend: AssetManager for assets,
 * java.io.File for file URIs, DocumentsContract and DocumentFile for document and tree URIs, and
 * ContentResolver queries for media and other content. Each public method is a `when` chain whose
 * order matters: asset and scheme checks come first, document is tested before tree, tree before
 * media, and a generic resolver path comes last. Many methods build on each other: getSize,
 * getContentType and exists2 reuse the open methods, and recursive deletion walks listChildren.
 * Depending on the method, failures either become false or 0 or are rethrown as IOException or
 * UnsupportedOperationException.
 */
package com.navercorp.vtech.filemanager

import android.content.ContentResolver
import android.content.ContentResolver.SCHEME_ANDROID_RESOURCE
import android.content.ContentResolver.SCHEME_FILE
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsContract.Document.MIME_TYPE_DIR
import android.provider.DocumentsContract.buildChildDocumentsUriUsingTree
import android.provider.DocumentsContract.buildDocumentUriUsingTree
import android.provider.DocumentsContract.deleteDocument
import android.provider.DocumentsContract.getDocumentId
import android.provider.DocumentsContract.getTreeDocumentId
import android.provider.MediaStore.MediaColumns
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile.fromSingleUri
import androidx.documentfile.provider.DocumentFile.fromTreeUri
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLConnection
import java.net.URLEncoder

/**
 * Private shorthands over UriHelpers and DocumentTrees, so that the `when` conditions below read
 * as properties of the URI.
 */
private val Uri.isAssetFile get() = UriHelpers.isAssetFile(this)
private val Uri.assetRelativePath get() = UriHelpers.toAssetRelativePath(this)
private fun isTreeUri(uri: Uri) = DocumentTrees.isTreeUri(uri)
private val Uri.uriFromTree get() = UriHelpers.buildDocumentUriFromTree(this)
private val Uri.isMediaUri get() = UriHelpers.isMediaStoreUri(this)
private val Uri.isPickerMediaUri get() = UriHelpers.isPickerMediaUri(this)

/**
 * Keeps only the Context. Each call reads the asset manager and the content resolver derived from
 * it, so no per-URI state is held between calls.
 */
internal class ContentFileManager(
    private val context: Context
): FileManagerConstants {
    val assetManager = context.assets
    private val contentResolver = context.contentResolver
    fun isDocument(uri: Uri): Boolean {
        return DocumentsContract.isDocumentUri(context, uri)
    }
    // Reports whether content exists by using the cheapest probe each URI kind offers. No branch
    // throws: the fallback turns any open failure into false.
    fun exists2(uri: Uri): Boolean = when {
        // AssetManager has no existence check, so this lists the parent folder and looks up the
        // name. For example, "fonts/a.ttf" lists "fonts" and searches for "a.ttf". A top-level
        // asset has a null parent, so the root "" is listed instead.
        uri.isAssetFile -> {
            val file = File(uri.assetRelativePath)
            val parentPath = file.parent ?: ""
            val list = assetManager.list(parentPath) ?: emptyArray()
            file.name in list
        }
        uri.scheme == SCHEME_FILE -> uri.toFile().exists()
        isDocument(uri) -> hasChildren(uri)
        // A tree-only URI is first mapped to a document URI and then probed the same way as a
        // document.
        isTreeUri(uri) -> hasChildren(uri.uriFromTree)
        uri.isMediaUri -> hasData(uri)
        else -> runCatching {
            openInputStream(uri).use { }
        }.isSuccess
    }

    // Checks whether the provider finds the document under the URI.
    private fun hasChildren(uri: Uri): Boolean {
        // A null cursor makes the safe call yield null, and `== true` maps that to false.
        return contentResolver.query(uri, arrayOf(Document.COLUMN_DOCUMENT_ID),
            null, null, null)?.use { it.count > 0 } == true
    }

    // True only when the DATA projection returns at least one row. A null cursor gives false, and
    // a query that throws IllegalArgumentException is also treated as no data.
    private fun hasData(uri: Uri): Boolean = try {
        contentResolver.query(uri, arrayOf(MediaColumns.DATA), null, null, null)
            ?.use { it.count > 0 } == true
    } catch (e: IllegalArgumentException) {
        false
    }


    // Returns 0 instead of throwing for asset, resource and media URIs, and for the generic
    // fallback. The document and tree branches rely on DocumentFile.length().
    fun getSize(uri: Uri): Long {
        return when {
            uri.isAssetFile || uri.scheme == SCHEME_ANDROID_RESOURCE -> {
                // First takes the length from an asset file descriptor. If that cannot be opened,
                // it falls back to counting bytes through a stream, and returns 0 if both fail.
                return runCatching { openAssetFileDescriptor(uri).use { it.length } }.getOrElse {
                    runCatching {
                        openInputStream(uri).use { stream ->
                            var total = 0L
                            val buf = ByteArray(1024)
                            while (true) {
                                // read returns -1 at end of stream; takeIf turns that into null
                                // and the elvis breaks the loop. For example, a 2500-byte asset
                                // might read 1024, 1024 and 452 bytes, then -1, giving a total of
                                // 2500.
                                total += stream.read(buf).takeIf { it >= 0 } ?: break
                            }
                            total
                        }
                    }.getOrDefault(0L)
                }
            }
            uri.scheme == SCHEME_FILE -> uri.toFile().length()
            isDocument(uri) -> fromSingleUri(context, uri)!!.length()
            isTreeUri(uri) -> fromTreeUri(context, uri)!!.length()
            uri.isMediaUri ->
                return runCatching {
                    // Below Android Q the size comes from the file descriptor's stat size. From Q
                    // onward it is read from the SIZE column, which gives 0 when there is no row
                    // or the cursor is null.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) getStatSize(uri)
                    else contentResolver.query(uri, arrayOf(MediaColumns.SIZE), null, null, null)?.use {
                        if (it.moveToNext()) it.getLong(0) else 0L
                    } ?: 0L
                }.getOrDefault(0L)
            else -> getStatSize(uri)
        }
    }

    // Every failure, including an UnsupportedOperationException from openFileDescriptor, gives 0.
    private fun getStatSize(uri: Uri): Long =
        runCatching { openFileDescriptor(uri, "r").use { it.statSize } }.getOrDefault(0L)

    // Document, tree and media names are passed through sanitizeFileName; asset and file names are
    // returned as they are. Other URI kinds are rejected.
    fun getDisplayName(uri: Uri): String = when {
        uri.isAssetFile || uri.scheme == SCHEME_FILE -> uri.toFile().name
        isDocument(uri) -> (fromSingleUri(context, uri)!!.name
            ?: throw IOException("failed to get display name under document URI")).sanitizeFileName()
        isTreeUri(uri) -> (fromTreeUri(context, uri)!!.name
            ?: throw IOException("failed to get display name under tree URI")).sanitizeFileName()
        uri.isMediaUri -> (try {
            contentResolver.query(uri, arrayOf(MediaColumns.DISPLAY_NAME), null, null,null)
                ?.use {
                    // An empty result set raises FileNotFoundException and a null cursor raises
                    // IOException. The catch below wraps both of these, along with any query
                    // error.
                    if (it.moveToNext()) it.getString(0) else throw FileNotFoundException("query for media content's display name returned with no rows")
                } ?: throw IOException("the provider for content under given URI returned null or recently crashed")
        } catch (e: Exception) {
            throw IOException("failed to query the display name of media under the given URI", e)
        }).sanitizeFileName()
        else ->
            throw UnsupportedOperationException("cannot get the display name of content under the given URI")
    }

    // Gives an empty string on any failure, including unsupported URI kinds; getContentType relies
    // on this.
    fun getDisplayNameOrEmpty(uri: Uri): String {
        return runCatching { getDisplayName(uri) }.getOrDefault("")
    }

    // Only document URIs are accepted. The MIME type is read from the first row. No row raises
    // FileNotFoundException and a null cursor raises IOException.
    fun getMimeType(uri: Uri): String {
        return if (isDocument(uri)) contentResolver.query(uri,
            arrayOf(Document.COLUMN_MIME_TYPE), null, null, null)
            ?.use { if (it.moveToNext()) it.getString(0)
            else throw FileNotFoundException("document does not exist") }
            ?: throw IOException("failed to query the MIME type for the document")
        else throw IllegalArgumentException("not a document URI")
    }

    // An asset counts as a directory only if listing it returns entries, so both files and empty
    // asset folders give false. Document URIs that are not tree URIs fall to the final false
    // branch.
    fun isDirectory2(uri: Uri): Boolean = when {
        uri.isAssetFile -> assetManager.list(uri.assetRelativePath).orEmpty().isNotEmpty()
        uri.scheme == SCHEME_FILE -> uri.toFile().isDirectory
        // A URI that is both tree and document is checked as-is; a tree-only URI is first mapped
        // to a document URI.
        isTreeUri(uri) -> isDirectoryDocument(
            (if (isDocument(uri)) uri else uri.uriFromTree))
        else -> false
    }

    // Any getMimeType failure, such as a missing row or a null cursor, counts as not a directory.
    private fun isDirectoryDocument(uri: Uri): Boolean = when {
        isDocument(uri) -> runCatching {
            getMimeType(uri) == Document.MIME_TYPE_DIR
        }.getOrDefault(false)
        else -> false
    }

    // Deletes one item without recursing. Read-only sources (assets, resources, picker media)
    // throw instead of returning false.
    fun delete2(uri: Uri): Boolean = when {
        uri.isAssetFile ->
            throw UnsupportedOperationException("cannot delete an asset")
        uri.scheme == SCHEME_ANDROID_RESOURCE ->
            throw UnsupportedOperationException("cannot delete a resource")
        uri.isPickerMediaUri ->
            throw UnsupportedOperationException(
                "cannot delete a media selected from the Photo Picker, since it isn't writable")
        uri.scheme == SCHEME_FILE -> uri.toFile().delete()
        isDocument(uri) -> {
            // A directory document can only be deleted through a tree URI, because that is needed
            // to build its children URI for the emptiness check.
            if (isDirectoryDocument(uri)) when {
                isTreeUri(uri) -> {
                    val uriChildren = buildChildDocumentsUriUsingTree(
                        uri, getDocumentId(uri))
                    // Only an empty directory is deleted
                    val isEmpty = contentResolver
                        .query(uriChildren, arrayOf(Document.COLUMN_DOCUMENT_ID), null, null, null)
                        ?.use { it.count == 0 }
                        ?: true
                    // A null children cursor is treated as empty. A non-empty directory returns
                    // false without calling the provider.
                    isEmpty && deleteDocument(contentResolver, uri)
                }
                else -> throw IllegalArgumentException("not a tree URI: $uri")
            } else try {
                // A document that is already gone yields false.
                deleteDocument(contentResolver, uri)
            } catch (e: FileNotFoundException) {
                false
            }
        }
        // Maps a tree-only URI to its document URI and recurses, so it is handled by the document
        // branch above.
        isTreeUri(uri) -> {
            val uriDocument = uri.uriFromTree
            delete2(uriDocument)
        }
        // From Q onward, deletion is attempted only if the item still has a DATA row. The result
        // is true when the resolver reports at least one deleted row.
        uri.isMediaUri -> (
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasData(uri))
                    && contentResolver.delete(uri, null, null) > 0)
        else ->
            throw UnsupportedOperationException("cannot delete the content under given URI")
    }

    // Like delete2, but directories are emptied first. Media that is already missing counts as
    // deleted.
    fun deleteRecursively(uri: Uri): Boolean = when {
        uri.isAssetFile ->
            throw UnsupportedOperationException("cannot delete an asset")
        uri.scheme == SCHEME_ANDROID_RESOURCE ->
            throw UnsupportedOperationException("cannot delete a resource")
        uri.isPickerMediaUri ->
            throw UnsupportedOperationException(
                "cannot delete a media selected from the Photo Picker, since it isn't writable")
        uri.scheme == SCHEME_FILE -> uri.toFile().deleteRecursively()
        isDocument(uri) -> deleteTree(uri)
        isTreeUri(uri) -> deleteTree(uri.uriFromTree)
        // If hasData finds no row the result is true straight away; otherwise the resolver delete
        // must remove at least one row.
        uri.isMediaUri -> (
            !hasData(uri) || ((
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasData(uri))
                        && contentResolver.delete(uri, null, null) > 0))
        else ->
            throw UnsupportedOperationException("cannot delete the content under given URI")
    }

    // Tries sources in order: an existence check, sniffing a resource's bytes, the resolver's type
    // for content URIs, a guess from the display name's extension, and finally sniffing the
    // stream.
    fun getContentType(uri: Uri): String {
        if (!exists2(uri)) {
            throw FileNotFoundException("Content does not exist")
        }

        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return openInputStream(uri).use {
                URLConnection.guessContentTypeFromStream(it)
            }
        }

        if (!uri.isAssetFile && uri.scheme != SCHEME_FILE) {
            // A tree-only URI has no content of its own, so it is reported as not found.
            if (!isDocument(uri) && isTreeUri(uri)) {
                throw FileNotFoundException("Content is a tree")
            }

            val resolverVndType = contentResolver.getType(uri)
            if (resolverVndType != null) {
                if (resolverVndType == MIME_TYPE_DIR) {
                    throw FileNotFoundException("Content is a directory document")
                }
                return resolverVndType
            }
        }
        // If the display name cannot be read, the empty string gives no guess. Unknown extensions
        // also return null, which falls through to content sniffing.
        URLConnection.guessContentTypeFromName(
            URLEncoder.encode(getDisplayNameOrEmpty(uri), "UTF-8")
        )?.let {
            return it
        }

        return openInputStream(uri).use {
            URLConnection.guessContentTypeFromStream(it)
        }
    }

    // Only assets and android.resource URIs are supported. The caller owns and must close the
    // returned descriptor.
    fun openAssetFileDescriptor(uri: Uri): AssetFileDescriptor = when {
        uri.isAssetFile ->
            assetManager.openFd(uri.assetRelativePath)
        uri.scheme == SCHEME_ANDROID_RESOURCE ->
            contentResolver.openAssetFileDescriptor(uri, "r") ?: throw IOException(
                "cannot open an AssetFileDescriptor to access the resource under given URI: $uri")
        else -> throw UnsupportedOperationException(
            "cannot open an AssetFileDescriptor to access data other than asset or resource")
    }

    // Because document is checked before tree, a document URI built from a tree opens normally,
    // while a tree-only URI is refused. Directory documents are refused as well.
    fun openInputStream(uri: Uri): InputStream = when {
        uri.isAssetFile -> assetManager.open(uri.assetRelativePath)
        isDocument(uri) ->
            if (isDirectoryDocument(uri)) throw UnsupportedOperationException(
                "cannot open an InputStream on to a directory")
            else contentResolver.openInputStream(uri) ?: throw IOException(
                "cannot open an InputStream on to the content associated with given URI: $uri")
        isTreeUri(uri) -> throw UnsupportedOperationException(
            "cannot open an InputStream with tree-only URI")
        else -> contentResolver.openInputStream(uri) ?: throw IOException(
            "cannot open an InputStream on to the content associated with given URI: $uri")
    }

    // Although the return type is nullable, every branch either returns a non-null stream or
    // throws.
    fun openOutputStream(uri: Uri): OutputStream? = when {
        uri.isAssetFile ->
            throw UnsupportedOperationException("cannot open an OutputStream on to an asset")
        uri.scheme == SCHEME_ANDROID_RESOURCE ->
            throw UnsupportedOperationException("cannot open an OutputStream on to a resource")
        uri.isPickerMediaUri ->
            throw UnsupportedOperationException(
                "cannot open an OutputStream on to a media selected from the Photo Picker, since it isn't writable")
        isDocument(uri) ->
            if (isDirectoryDocument(uri)) throw UnsupportedOperationException(
                "cannot open an OutputStream on to a directory")
            else contentResolver.openOutputStream(uri) ?: throw IOException(
                "cannot open an OutputStream on to the content associated with given URI: $uri")
        isTreeUri(uri) -> throw UnsupportedOperationException(
            "cannot open an OutputStream with tree-only URI")
        else -> contentResolver.openOutputStream(uri) ?: throw IOException(
            "cannot open an OutputStream on to the content associated with given URI: $uri")
    }

    // The mode string is passed unchanged to the resolver. The caller owns the returned descriptor
    // and must close it.
    fun openFileDescriptor(uri: Uri, mode: String): ParcelFileDescriptor = when {
        uri.isAssetFile ->
            throw UnsupportedOperationException(
                "cannot open a ParcelFileDescriptor to access an asset")
        uri.scheme == SCHEME_ANDROID_RESOURCE ->
            throw UnsupportedOperationException(
                "cannot open a ParcelFileDescriptor to access a resource")
        isDocument(uri) ->
            if (isDirectoryDocument(uri)) throw UnsupportedOperationException(
                "cannot open a ParcelFileDescriptor to access a directory")
            else contentResolver.openFileDescriptor(uri, mode)
                ?: throw IOException("the provider for document under given URI recently crashed")
        isTreeUri(uri) -> throw UnsupportedOperationException(
            "cannot open a ParcelFileDescriptor with tree-only URI")
        else -> contentResolver.openFileDescriptor(uri, mode) ?: throw IOException(
            "the provider for content under given URI recently crashed")
    }

    // Accepts a directory document URI or a tree-only URI. Each child comes back as a document URI
    // under the same tree, so it can be passed back in to recurse.
    fun listChildren(uriTree: Uri): ArrayList<Uri> {
        val uriFrom: Uri
        if (isDocument(uriTree)) {
            if (!isDirectoryDocument(uriTree)) throw UnsupportedOperationException(
                "non-directory document cannot have any children")
            uriFrom = uriTree
        } else uriFrom = buildDocumentUriUsingTree(uriTree, getTreeDocumentId(uriTree))
        val uriChildren = buildChildDocumentsUriUsingTree(uriFrom, getDocumentId(uriFrom))
        val all = ArrayList<Uri>()
        try {
            contentResolver
                .query(uriChildren, arrayOf(Document.COLUMN_DOCUMENT_ID), null, null,null)
                ?.use {
                    while (it.moveToNext())
                        all.add(buildDocumentUriUsingTree(uriFrom, it.getString(0)))
                } ?: throw IOException("the provider for content under given URI returned null or recently crashed")
        } catch (e: Exception) {
            throw IOException("failed to query child documents of $uriTree", e)
        }
        return all
    }

    // Deletes in post-order: children first, then the item itself. It stops and returns false at
    // the first child that fails.
    private fun deleteTree(uriDocument: Uri): Boolean {
        if (isDirectoryDocument(uriDocument))
            for (item in listChildren(uriDocument))
                if (!deleteTree(item)) return false
        return try {
            // From Android O the document is deleted directly. On older versions it is deleted
            // only if a query still finds it; otherwise it counts as already gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    || hasChildren(uriDocument))
                deleteDocument(contentResolver, uriDocument)
            else true
        } catch (e: FileNotFoundException) {
            // A document that has already vanished counts as successfully deleted.
            true
        }
    }

    // Returns a File whose free and usable space reflect the content's storage. For media this is
    // the parent of the DATA path; for example, "/storage/emulated/0/DCIM/a.jpg" gives
    // "/storage/emulated/0/DCIM".
    fun getStorageFile(uri: Uri): File = when {
        uri.scheme == SCHEME_FILE && !uri.isAssetFile -> uri.toFile()
        uri.isMediaUri -> {
            val filePath = contentResolver.query(uri, arrayOf(MediaColumns.DATA), null, null,null)
                ?.use {
                    if (it.moveToNext()) it.getString(0) else throw FileNotFoundException("query for media content's absolute path returned with no rows")
                } ?: throw IOException("the provider for content under given URI returned null or recently crashed")
            File(filePath).parentFile!!
        }
        else -> throw UnsupportedOperationException(
            "cannot get file which gives space statistics for the content under given URI")
    }

    // Returns milliseconds. For media, no row, a null cursor or any query error gives 0, and
    // picker media and unsupported URIs also give 0.
    fun getLastModified(uri: Uri): Long = when {
        uri.scheme == SCHEME_FILE && !uri.isAssetFile -> uri.toFile().lastModified()
        isDocument(uri) -> fromSingleUri(context, uri)!!.lastModified()
        isTreeUri(uri) -> fromTreeUri(context, uri)!!.lastModified()
        uri.isMediaUri && !uri.isPickerMediaUri -> runCatching {
            contentResolver.query(uri, arrayOf(MediaColumns.DATE_MODIFIED), null, null, null)
                ?.use {
                    // DATE_MODIFIED is in seconds, so it is scaled to milliseconds; for example,
                    // 1700000000 becomes 1700000000000.
                    if (it.moveToNext()) it.getLong(0) * 1000L else 0L
                } ?: 0L
        }.getOrDefault(0L)
        else -> 0
    }

    // Only UnsupportedOperationException is rewrapped with a space-specific message; IOException
    // and FileNotFoundException from getStorageFile pass through unchanged.
    fun getFreeSpace2(uri: Uri): Long = try {
        getStorageFile(uri).freeSpace
    } catch (e: UnsupportedOperationException) {
        throw UnsupportedOperationException(
            "cannot get free space for content under given URI", e)
    }

    fun getUsableSpace2(uri: Uri): Long = try {
        getStorageFile(uri).usableSpace
    } catch (e: UnsupportedOperationException) {
        throw UnsupportedOperationException(
            "cannot get usable space for content under given URI", e)
    }

    companion object {
        // Repeats the extension after a space-separated suffix and turns spaces into no-break spaces.
        private fun String.sanitizeFileName(): String {
            var str = this
            // For example, with "photo.jpg (1)" the last dot is at index 5 and the last space at
            // index 9. The code appends substring(5, 9), which is ".jpg", giving "photo.jpg
            // (1).jpg". A name whose only dot is at index 0 is skipped.
            if (lastIndexOf('.') > 0 && lastIndexOf(' ') > lastIndexOf('.')) str += substring(lastIndexOf('.'), lastIndexOf(' '))
            // The replacement runs on every name, whether or not an extension was appended.
            return str.replace(' ', '\u00A0')
        }
    }
}
