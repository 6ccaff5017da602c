package com.navercorp.android.fennonia.editor.customspec.resource

import com.navercorp.fennonia.core.customspec.resource.FontSizeMap

open class SEEditorTextResource: FontSizeMap() {

    /**
     * Returns a size key: a "fs" string as is, a mapped name for an Int, else the default key.
     */
    fun resolveValue(key: String, value: Any?): String {
        if (value == null) return getDefaultSizeKey(key)

        // A String not starting with "fs", or a value of any other type, gets the default key
        // rather than an error.
        if (value is String) {
            if (value.startsWith("fs")) return value
        }

        if (value is Int) {
            val sizeName = findSizeName(key, value)
            return sizeName ?: getDefaultSizeKey(key)
        }

        return getDefaultSizeKey(key)
    }
}
