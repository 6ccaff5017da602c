package com.navercorp.android.fennonia.commons.util

object PathUtils {

    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")

    /**
     * True for a local path or content/file URI (not a network URL) that names an image file.
     */
    @JvmStatic
    fun isImagePath(path: String): Boolean {
        if (path.startsWith("http://") || path.startsWith("https://")) return false
        return ExtensionUtils.getFileExtension(path) in IMAGE_EXTENSIONS
    }
}
