package com.navercorp.vtech.filemanager

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.core.net.toFile
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicReference

object PrismFileManager {
    /**
     * Holds the single manager; it is null until initialize succeeds, and nothing in this object
     * clears it afterwards.
     */
    private val fileManagerRef = AtomicReference<FileManagerConstants?>(null)

    @JvmStatic
    fun initialize(context: Context) {
        // Only the application context is handed to the manager, so the context passed in (for
        // example an Activity) is not what the singleton keeps.
        val applicationContext = context.applicationContext
        val fileManager = ContentFileManager(applicationContext)
        // compareAndSet lets exactly one caller install its manager, even when calls run at the
        // same time; every later call throws, and the manager it built is dropped.
        if (!fileManagerRef.compareAndSet(null, fileManager)) {
            throw IllegalStateException("already initialized")
        }
    }

    @JvmStatic
    val isInitialized: Boolean
        get() = fileManagerRef.get() != null

    /**
     * Throws IllegalStateException "not initialized" until initialize has succeeded; the casts
     * that follow hold because initialize only ever stores a ContentFileManager.
     */
    private fun requireFileManager(): FileManagerConstants {
        return checkNotNull(fileManagerRef.get()) { "not initialized" }
    }

    //--------------------------------------------------------------------------------------------------
    // files
    //--------------------------------------------------------------------------------------------------

    @JvmStatic
    val Uri.isFile: Boolean
        get() = when (scheme) {
            "file" -> !this.isAsset
            else -> false
        }

    @JvmStatic
    fun Uri.isDocument(): Boolean {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.isDocument(this)
    }

    /**
     * Opens the URI just long enough to probe it, and use closes the descriptor again. Asset and
     * resource URIs only open for reading, so write mode is rejected up front; Photo Picker media
     * is likewise refused for write before anything is opened.
     */
    @JvmStatic
    fun Uri.isSeekable(readOnly: Boolean = true): Boolean {
        val fileManager = requireFileManager() as ContentFileManager
        return if (this.isAsset || this.isResource) {
            if (!readOnly) {
                throw UnsupportedOperationException("asset and resource uri can be used readOnly mode")
            } else {
                fileManager.openAssetFileDescriptor(this).use { AssetFileUtils.isSeekable(it.parcelFileDescriptor) }
            }
        } else {
            if (this.isPickerMedia && !readOnly) {
                throw UnsupportedOperationException(
                    """
                    cannot check if the media selected from the Photo Picker is seekable by opening it in write mode, since it isn't writable
                    """.trimIndent()
                )
            }
            val mode = if (readOnly) "r" else "w"
            fileManager.openFileDescriptor(this, mode).use { AssetFileUtils.isSeekable(it) }
        }
    }

    @JvmStatic
    val Uri.isResource: Boolean
        get() {
            val scheme = this.scheme
            return ContentResolver.SCHEME_ANDROID_RESOURCE == scheme
        }

    @JvmStatic
    val Uri.isAsset: Boolean
        get() {
            val scheme = this.scheme
            // The scheme test comes first so that toFile, which rejects non-file schemes, is only
            // reached for file URIs; startsWith compares whole path segments, so /android_asset/a
            // matches but /android_assets/a does not.
            return ContentResolver.SCHEME_FILE == scheme &&
                    this.toFile().startsWith(AssetFileUtils.assetRoot)
        }

    @JvmStatic
    val Uri.assetPath: String
        @JvmName("assetPathOf")
        get() = this.toFile().toRelativeString(AssetFileUtils.assetRoot)

    /**
     * Returns one URI per direct child, in the order the underlying listing gives. Document trees
     * are delegated to the manager; any other non-file URI, or a file that is not a directory,
     * gets UnsupportedOperationException, and a missing file gets FileNotFoundException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun listChildren(uri: Uri): List<Uri> {
        val fileManager = requireFileManager() as ContentFileManager
        // Checked before the file-scheme branch below; otherwise asset URIs, being file URIs,
        // would be looked up on the real filesystem.
        if (uri.isAsset) {
            val assetPathOfUri = uri.assetPath
            val uriFile = AssetFileUtils.assetRoot.resolve(assetPathOfUri)
            // A null listing from AssetManager is reported as IOException instead of being
            // returned as empty.
            val list = fileManager.assetManager.list(assetPathOfUri)
                ?: throw IOException("failed to list child assets of $assetPathOfUri")
            val children: MutableList<Uri> = ArrayList(list.size)
            for(child in list) {
                val f = File(uriFile,child)
                val childAssetUri = Uri.fromFile(AssetFileUtils.assetRoot.resolve(f))
                children.add(childAssetUri)
            }
            return children
        }

        return if (DocumentTrees.isTreeUri(uri)) {
            fileManager.listChildren(uri)
        } else {
            val scheme = uri.scheme
            if (ContentResolver.SCHEME_FILE == scheme) {
                val f = uri.toFile()
                if (!f.isDirectory) {
                    if (!f.exists()) {
                        throw FileNotFoundException("file does not exist: $f")
                    }
                    throw UnsupportedOperationException("file under given URI is not a directory")
                }
                // listFiles returns null when listing fails, and that becomes IOException; an
                // empty directory yields an empty list.
                val files = f.listFiles()
                    ?: throw IOException("An I/O error has occurred while listing the children; maybe due to lack of read permission")
                val children: MutableList<Uri> = ArrayList(files.size)
                for (file in files) {
                    val childFileUri = Uri.fromFile(file)
                    children.add(childFileUri)
                }
                children
            } else {
                throw UnsupportedOperationException("content under given URI cannot have any children")
            }
        }
    }

    @JvmStatic
    fun uriForAsset(path: String): Uri {
        return Uri.fromFile(AssetFileUtils.assetRoot.resolve(path))
    }


    /**
     * This and the other open, query and delete methods below only check initialization and
     * forward to the shared manager, which decides how each URI kind is handled.
     */
    @JvmStatic
    fun openInputStream(uri: Uri): InputStream {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.openInputStream(uri)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun openOutputStream(uri: Uri): OutputStream {
        val fileManager = requireFileManager() as ContentFileManager
        // A null stream from the manager becomes FileNotFoundException, so callers never receive
        // null.
        return fileManager.openOutputStream(uri) ?: throw FileNotFoundException("cannot open $uri")
    }

    @JvmStatic
    fun openParcelFileDescriptor(uri: Uri, mode: String): ParcelFileDescriptor {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.openFileDescriptor(uri, mode)
    }

    @JvmStatic
    fun openAssetFileDescriptor(uri: Uri): AssetFileDescriptor {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.openAssetFileDescriptor(uri)
    }

    /**
     * Probes the descriptor right after opening it. A non-seekable one, such as a pipe, is closed
     * before the exception so it does not leak; on success the caller owns the descriptor and must
     * close it.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun openSeekableAssetFileDescriptor(uri: Uri): AssetFileDescriptor {
        val fileManager = requireFileManager() as ContentFileManager
        val afd = fileManager.openAssetFileDescriptor(uri)
        if (!AssetFileUtils.isSeekable(afd.parcelFileDescriptor)) {
            afd.close()
            throw UnsupportedOperationException("cannot open an AssetFileDescriptor that is incapable of seeking")
        }
        return afd
    }

    /**
     * Same contract as openSeekableAssetFileDescriptor, with mode passed straight to the manager.
     */
    @JvmStatic
    fun openSeekableParcelFileDescriptor(uri: Uri, mode: String): ParcelFileDescriptor {
        val fileManager = requireFileManager() as ContentFileManager
        val pfd = fileManager.openFileDescriptor(uri, mode)
        if (!AssetFileUtils.isSeekable(pfd)) {
            pfd.close()
            throw UnsupportedOperationException("cannot open a ParcelFileDescriptor that is incapable of seeking")
        }
        return pfd
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getType(uri: Uri): String? {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.getContentType(uri)
    }

    @JvmStatic
    fun getDisplayName(uri: Uri): String {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.getDisplayNameOrEmpty(uri)
    }

    @JvmStatic
    fun getLength(uri: Uri): Long {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.getSize(uri)
    }

    @JvmStatic
    fun getLastModified(uri: Uri): Long {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.getLastModified(uri)
    }

    @JvmStatic
    fun delete(uri: Uri): Boolean {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.delete2(uri)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deleteRecursively(uri: Uri): Boolean {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.deleteRecursively(uri)
    }

    @JvmStatic
    fun exists(uri: Uri): Boolean {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.exists2(uri)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun isDirectory(uri: Uri): Boolean {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.isDirectory2(uri)
    }

    @JvmStatic
    val Uri.isTree: Boolean
        get() = DocumentTrees.isTreeUri(this)

    @JvmStatic
    @Throws(IOException::class)
    fun getFreeSpace(uri: Uri): Long {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.getFreeSpace2(uri)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getUsableSpace(uri: Uri): Long {
        val fileManager = requireFileManager() as ContentFileManager
        return fileManager.getUsableSpace2(uri)
    }

    //--------------------------------------------------------------------------------------------------
    // media
    //--------------------------------------------------------------------------------------------------

    @JvmStatic
    val Uri.isMedia: Boolean
        get() = UriHelpers.isMediaStoreUri(this)

    /**
     * Every picker URI is also a media URI, but not the other way round; isSeekable uses this to
     * refuse write-mode probes.
     */
    @JvmStatic
    val Uri.isPickerMedia: Boolean
        get() = UriHelpers.isPickerMediaUri(this)
}
