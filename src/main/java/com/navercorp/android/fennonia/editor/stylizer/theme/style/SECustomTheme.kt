/*
 * Built-in themes are enum constants, each pairing display data (name, thumbnail, background) with
 * a map of managers keyed by component type. applyTheme and getLayoutRes both route by ctype
 * through that map, and find turns a stored style name into a constant. An unknown name therefore
 * falls back to the default theme, and a missing ctype to the unknown-component layout, rather
 * than failing.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.style

import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.customspec.rules.SEDocumentBorder
import com.navercorp.fennonia.core.stylizer.ComponentMeta

/**
 * 기본 제공 테마 정의
 *
 * @property componentMetaManagerMap : ctype 별 스타일 적용 매니저
 *
 */
enum class SECustomTheme(
    override val styleName: String,
    @DrawableRes val styleDrawableRes: Int,
    override val styleDrawableUri: String?,
    override val styleNameForView: String,
    @ColorInt val background: Int = Color.WHITE,
    val border: SEDocumentBorder? = null,
    val componentMetaManagerMap: Map<String, ComponentMetaManager>,
) : SEBaseTheme {
    DEFAULT(
        "default",
        R.drawable.theme_thumb_default,
        "se_ct_base_default",
        "Basic",
        componentMetaManagerMap = defaultThemeMetaMap
    ),
    OBLIQUE(
        "oblique",
        R.drawable.theme_thumb_oblique,
        "se_ct_base_oblique",
        "Oblique",
        background = Color.parseColor("#ff222222"),
        componentMetaManagerMap = obliqueThemeMetaMap,
    ),
    CIRCLE(
        "circle",
        R.drawable.theme_thumb_circle,
        "se_ct_base_circle",
        "Circle",
        background = Color.parseColor("#ffeaeae1"),
        componentMetaManagerMap = circleThemeMetaMap,
    );

    override fun applyTheme(
        editorKey: EditorKey,
        ctype: String,
        itemView: View,
        componentMeta: ComponentMeta?,
        layoutName: String
    ) {
        // With no style declaration (a null meta or no layout entry), the view keeps its inflated
        // look and the manager is never called.
        val styleDeclaration = getStyleByLayoutName(ctype, componentMeta, layoutName) ?: return

        componentMetaManagerMap[ctype]?.apply(editorKey, itemView, styleDeclaration, layoutName)
    }

    /**
     * A ctype absent from this theme's map yields the unknown-component layout.
     */
    @LayoutRes
    override fun getLayoutRes(ctype: String, layout: String, componentMeta: ComponentMeta?): Int =
        componentMetaManagerMap[ctype]?.getLayoutResId(ctype, layout, componentMeta) ?: R.layout.se_ct_component_unknown

    companion object {
        /**
         * Matching ignores case, so "CIRCLE" finds CIRCLE. A null or unmatched name returns
         * DEFAULT, never null.
         */
        fun find(styleName: String?): SECustomTheme {
            return enumValues<SECustomTheme>().firstOrNull {
                it.styleName.equals(styleName, ignoreCase = true)
            } ?: DEFAULT
        }
    }

}
