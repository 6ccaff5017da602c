/*
 * Maps a stored span value to a font size code for a component type, using the base code as the
 * fallback.
 */
package com.navercorp.android.fennonia.editor.customspec.resource

import com.navercorp.fennonia.core.customspec.resource.SEFontSizeResource

open class SEEditorFontSizeResource: SEFontSizeResource() {

    /**
     * A string is kept only if it starts with "fs". An Int that getFontSizeCode cannot resolve, a
     * null, or any other type gives the base code for ctype.
     */
    fun getFontSizeCodeFromSpanValue(ctype: String, spanValue: Any?): String {
        return when (spanValue) {
            null -> getBaseFontSizeCode(ctype)
            is String -> {
                if (spanValue.startsWith("fs")) {
                    spanValue
                } else {
                    getBaseFontSizeCode(ctype)
                }
            }
            is Int -> {
                getFontSizeCode(ctype, spanValue) ?: getBaseFontSizeCode(ctype)
            }
            else -> getBaseFontSizeCode(ctype)
        }
    }
}
