/*
 * Styles the edge-variant image component from its layout meta attributes. The work lives in the
 * companion's applyImageMeta so it can be called without an EdgeImage instance, and applyMeta only
 * delegates to it. It sizes and styles the caption field and sizes the layer toolbar. It then
 * tints the top and bottom masks with the second decoration's imageColor and finally passes the
 * same key, view and attrs to ComponentMetaManager.applyLocationMeta. getLayoutResId returns one
 * fixed layout whatever its arguments.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.edge

import android.content.res.ColorStateList
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLayoutParams
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

class EdgeImage: ComponentMetaManager {

    companion object {
        fun applyImageMeta(
            key: EditorKey,
            view: View,
            attrs: LayoutBaseMetaAttrs,
            styleName: String
        ) {
            // caption
            attrs.getObjectOrNull("caption")?.let { title ->
                val tvCaption = view.findViewById<BackgroundEditText>(R.id.caption)

                // Layout params come from the caption object itself and are applied before any
                // text styling.
                applyLayoutParams(tvCaption, title)

                // Alignment is applied only when textAlign is present, so a caption without it
                // keeps its current alignment.
                title.get("textAlign")?.let { textAlign -> applyTextAlignment(tvCaption, textAlign) }

                title.getObjectOrNull("font")?.let {
                    applyTextStyle(tvCaption, it, key, "image")
                }
                title.get("lineHeight")?.let { lineHeight -> lineHeight.toFloatOrNull()?.let { applyLineHeight(tvCaption, it) } }
                title.getObjectOrNull("placeholder")?.let { placeholder ->
                    placeholder.getObjectOrNull("font")?.let { font ->
                        font.get("fontColor")?.let { color ->
                            val placeholderColor = ColorUtils.parseColorOrDefault(color)
                            // The hint color is set only when the placeholder font has a
                            // fontColor; there is no fixed fallback color here.
                            tvCaption.setHintTextColor(placeholderColor)
                        }
                        tvCaption::hintBackgroundColor.setColorIfPresent(font.get("backgroundColor"))
                    }
                }
            }

            // layeredMenu
            attrs.getObjectOrNull("layeredMenu")?.let { layeredMenu ->
                val layerToolbarLayout =
                    view.findViewById<View>(R.id.fl_layer_toolbar)

                // The layeredMenu object only drives the layout params of the toolbar container.
                applyLayoutParams(layerToolbarLayout, layeredMenu)
            }

            // tint the masks with the second decoration's image color
            attrs.json.getAsJsonArray("decorations")?.let { decorationList ->
                val topMask = view.findViewById<View>(R.id.topMask)
                topMask?.let { topMask ->
                    runCatching {
                        // Index 1 is the second decoration. With fewer than two entries, or with
                        // an entry that is not an object, Gson throws; runCatching captures that
                        // as a failure, onSuccess never runs, and the mask keeps its tint.
                        decorationList[1]?.asJsonObject?.get("imageColor")?.let {
                            StyleAttributes.getStringValue(it)
                        }?.let {
                            ColorUtils.parseColorOrDefault(it)
                        }
                    }.onSuccess {
                        it?.let {
                            // A null result (no imageColor) also leaves the tint unchanged, and
                            // unlike the document title decoration, a transparent color is applied
                            // as is.
                            topMask.setBackgroundTintList(ColorStateList.valueOf(it))
                        }
                    }


                }
                // The bottom mask repeats the same lookup on its own, so either mask may be
                // missing from the layout without affecting the other.
                val bottomMask = view.findViewById<View>(R.id.bottomMask)
                bottomMask?.let { bottomMask ->
                    runCatching {
                        decorationList[1]?.asJsonObject?.get("imageColor")?.let {
                            StyleAttributes.getStringValue(it)
                        }?.let {
                            ColorUtils.parseColorOrDefault(it)
                        }
                    }.onSuccess {
                        it?.let {
                            bottomMask.setBackgroundTintList(ColorStateList.valueOf(it))
                        }
                    }
                }
            }

            // Location meta is applied last, on every call, whether or not any section above was
            // present.
            ComponentMetaManager.applyLocationMeta(
                key,
                view,
                attrs
            )
        }
    }

    override fun applyMeta(key: EditorKey, view: View, attrs: LayoutBaseMetaAttrs, styleName: String) {
        // styleName is passed through unchanged, though applyImageMeta does not read it.
        applyImageMeta(key, view, attrs, styleName)
    }

    override fun getLayoutResId(type: String, variant: String, meta: ComponentMeta?): Int {
        return R.layout.se_ct_component_image_edge
    }
}
