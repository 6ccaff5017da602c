package com.navercorp.android.fennonia.commons.util

import java.util.Locale

object ExtensionUtils {

    /**
     * Lower-cased extension of a file path or URL, without its query or fragment; null when the
     * last path segment has none.
     */
    @JvmStatic
    fun getFileExtension(path: String): String? {
        val name = path.substringBefore('#').substringBefore('?').substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        if (dot < 0 || dot == name.length - 1) return null
        return name.substring(dot + 1).lowercase(Locale.ROOT)
    }
}
