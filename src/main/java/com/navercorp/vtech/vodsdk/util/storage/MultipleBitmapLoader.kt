package com.navercorp.vtech.vodsdk.util.storage

import android.graphics.Bitmap

/**
 * Loads the bitmaps of a fixed set of images, each looked up by its URI string.
 */
interface MultipleBitmapLoader {
    /** The URI strings this loader can load. */
    val uriStrings: Set<String>

    /** True once [release] has run; lookups then fail. */
    val isReleased: Boolean

    /** Recycles the bitmaps still held and ends the loader. */
    fun release()

    /** Drops the bitmap held for the key, telling whether one was held. */
    fun hasBitmap(key: String): Boolean

    /** Decodes the image of the key and holds the bitmap until it is dropped or released. */
    fun getBitmap(key: String): Bitmap
}
