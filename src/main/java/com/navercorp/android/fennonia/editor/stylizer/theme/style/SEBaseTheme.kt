/*
 * Defines what each theme implements: it picks a layout resource for each component type and
 * applies style declarations to an inflated view. A shared default finds those declarations in the
 * component's meta.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.style

import android.view.View
import androidx.annotation.LayoutRes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.fennonia.core.stylizer.ComponentMeta

/**
 * 모든 공통 테마 작성 시 구현해야 할 기본 인터페이스
 */
interface SEBaseTheme : SETheme {
    companion object {
        const val HEADING1 = "heading1"
        const val HEADING2 = "heading2"

        /** Base themes a custom theme's meta may name (ComponentMeta.baseTheme); their layouts end in the name. */
        val SUPERFLEX = BaseThemeName("superflex")
        val EDGE = BaseThemeName("edge")
    }

    class BaseThemeName(val theme: String)

    fun applyTheme(
        editorKey: EditorKey,
        ctype: String,
        itemView: View,
        componentMeta: ComponentMeta?,
        layoutName: String
    )

    @LayoutRes
    fun getLayoutRes(ctype: String, layout: String, componentMeta: ComponentMeta?): Int

    fun getStyleByLayoutName(
        ctype: String,
        componentMeta: ComponentMeta?,
        layoutName: String
    ): Map<String, Map<String, Any>>? {
        // Only placesMap is remapped. Its layout names collapse to the style keys "image" or
        // "text", so "_default_single" reads the "image" entry and any unlisted name falls to
        // "text". Other types look up the layout name itself, and a null meta yields null.
        return when (ctype) {
            "placesMap" -> {
                val styleLayoutName = when (layoutName) {
                    "default", "_default_single" -> "image"
                    "map_text", "_map_text_single" -> "text"
                    else -> "text"
                }

                componentMeta?.getLayout(styleLayoutName)
            }
            else -> componentMeta?.getLayout(layoutName)
        }
    }
}
