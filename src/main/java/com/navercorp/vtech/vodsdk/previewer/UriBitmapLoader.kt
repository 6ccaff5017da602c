/*
 * Decodes bitmaps on demand from a fixed set of URIs, keyed by URI string, and keeps each decoded
 * bitmap in a cache so release can recycle it. Construction throws FileNotFoundException if any
 * URI is missing. Every lookup first checks that the loader has not been released and that the key
 * belongs to the set.
 */
package com.navercorp.vtech.vodsdk.previewer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.navercorp.vtech.filemanager.PrismFileManager
import com.navercorp.vtech.vodsdk.util.storage.MultipleBitmapLoader
import java.io.FileNotFoundException

internal class UriBitmapLoader(uris: Collection<Uri>) :
    MultipleBitmapLoader {
    /**
     * The keys are Uri.toString values, so callers must pass exactly that form. Duplicate URIs
     * collapse into one key.
     */
    override val uriStrings: Set<String> = uris.map { it.toString() }.toSet()
    private val bitmapCache = LinkedHashMap<String, Bitmap>()
    override var isReleased = false

    init {
        checkUrisExist(uris)
    }

    /**
     * The isReleased guard makes repeated calls do nothing. After the first call, every lookup
     * throws IllegalStateException.
     */
    override fun release() {
        if (!isReleased) {
            for (bitmap in bitmapCache.values) {
                bitmap.recycle()
            }
            bitmapCache.clear()
            isReleased = true
        }
    }

    @Throws(FileNotFoundException::class)
    private fun checkUrisExist(uris: Collection<Uri>) {
        uris.forEach {
            if (!PrismFileManager.exists(it)) {
                throw FileNotFoundException(it.toString())
            }
        }
    }

    @Throws(IllegalStateException::class, NoSuchElementException::class)
    override fun hasBitmap(key: String): Boolean {
        ensureNotReleased()

        if (!uriStrings.contains(key)) {
            throw NoSuchElementException(key)
        }

        val bitmap = bitmapCache.remove(key)
        return if (bitmap != null) {
            bitmap.recycle()
            true
        } else {
            false
        }
    }

    @Throws(IllegalStateException::class, NoSuchElementException::class, RuntimeException::class)
    override fun getBitmap(key: String): Bitmap {
        ensureNotReleased()

        if (!uriStrings.contains(key)) {
            throw NoSuchElementException(key)
        }

        val uri = Uri.parse(key)

        val bitmap = PrismFileManager.openInputStream(uri).use {
            // decodeStream returns null for data it cannot decode, which becomes a
            // RuntimeException; the stream is still closed by use.
            BitmapFactory.decodeStream(it) ?: throw RuntimeException("Failed to load bitmap: $key")
        }

        bitmapCache[key] = bitmap
        return bitmap
    }

    @Throws(IllegalStateException::class)
    private fun ensureNotReleased() {
        if (isReleased) {
            throw IllegalStateException("This object has been released")
        }
    }
}
