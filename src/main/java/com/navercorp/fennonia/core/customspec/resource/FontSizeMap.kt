package com.navercorp.fennonia.core.customspec.resource

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale")
open class FontSizeMap {

    /** Size maps per font face, keyed by font face name. */
    val sizeMaps: LinkedHashMap<String, Map<String, SEFontSize>> = LinkedHashMap()

    /** Default size map, keyed by size name. */
    open val defaultSizes: Map<String, SEFontSize> =
        buildSizeMap(
            mapOf(
                11 to 13,
                13 to 15,
                DEFAULT_SIZE_KEY.removePrefix(PREFIX).toInt() to 16,
                16 to 17,
                19 to 20,
                24 to 22,
                28 to 23,
                30 to 26,
                34 to 27,
                38 to 28,
            )
        )

    /**
     * For example, key "fs15" holds SEFontSize(16, "15"): the number after the prefix is what is
     * shown, and the mapped value is the size.
     */
    data class SEFontSize(
        val size: Int,
        val sizeForDisplay: String,
    )

    /**
     * An overriding key missing from the face's map makes getSize return DEFAULT_SIZE.
     */
    open fun getDefaultSizeKey(fontFaceName: String): String = DEFAULT_SIZE_KEY

    fun getSize(name: String, sizeKey: String?): Int {
        val sizes: Map<String, SEFontSize> = getSizesFor(name)
        var fontSize = sizes[sizeKey]
        if (fontSize == null) {
            // Falls back from the requested key to the face's default key, then to DEFAULT_SIZE.
            fontSize = sizes[this.getDefaultSizeKey(name)] ?: return DEFAULT_SIZE
        }
        return fontSize.size
    }

    /**
     * Returns the size *name* (e.g. `"fs15"`) that matches the given [size] value for the font
     * face identified by [name], or `null` if not found.
     */
    fun findSizeName(name: String, size: Int): String? {
        // If several keys share a size, the first in map order wins.
        return getSizesFor(name).entries.firstOrNull { it.value.size == size }?.key
    }

    /**
     * Returns the size map associated with [name], falling back to the map stored under
     * [DEFAULT_NAME], which is filled from [defaultSizes] on first use.
     */
    fun getSizesFor(name: String): Map<String, SEFontSize> {
        // A face without its own map shares the default map, which is cached under DEFAULT_NAME on
        // the first miss.
        return sizeMaps[name] ?: run {
            sizeMaps.getOrPut(DEFAULT_NAME) {
                defaultSizes
            }
        }
    }

    companion object {
        /** Prefix shared by every size-name key (e.g. `"fs17"`). */
        const val PREFIX = "fs"

        /** Key used as fallback when a font-face has no entry of its own. */
        const val DEFAULT_NAME = "default"

        /** Fallback size value when the requested key cannot be resolved at all. */
        const val DEFAULT_SIZE = 16

        /** Default font-size key. */
        const val DEFAULT_SIZE_KEY = "fs15"

        /**
         * Converts a map of display sizes to sizes into the ordered
         * `Map<sizeName, SEFontSize>` representation used internally.
         */
        fun buildSizeMap(sizes: Map<Int, Int>): Map<String, SEFontSize> =
            sizes.map { (displaySize, size) -> "$PREFIX$displaySize" to SEFontSize(size, "$displaySize") }.associate { it }
    }
}
