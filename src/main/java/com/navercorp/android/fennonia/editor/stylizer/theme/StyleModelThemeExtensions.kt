package com.navercorp.android.fennonia.editor.stylizer.theme

import android.view.View
import android.widget.TextView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.fennonia.core.stylizer.MetaAttrs

/**
 * The older theme managers (default, oblique and circle themes) read a style group as a map (StyleModel,
 * from ComponentMeta.getLayout); these apply it through the MetaAttrs appliers of BaseThemeExtensions.
 */
internal fun Map<String, Any?>.toMetaAttrs(): MetaAttrs = MetaAttrs(defaultGson.toJsonTree(this).asJsonObject)

/**
 * Font family, bold/italic, size (code of fontGroup or static), colour and shadow of the "font" group.
 */
internal fun TextView.setCustomTextStyle(font: Map<String, Any?>, key: EditorKey, fontGroup: String?) =
    applyTextStyle(this, font.toMetaAttrs(), key, fontGroup)

/**
 * Width, height, margins and padding of the group, in dp.
 */
internal fun View?.setLayoutParamsAndPaddings(style: Map<String, Any?>) =
    applyLayoutParams(this, style.toMetaAttrs())

/**
 * Padding of the group, in dp; a side it does not name keeps the view's padding.
 */
internal fun View.setPadding(style: Map<String, Any?>) = applyPadding(this, style.toMetaAttrs())
