/*
 * Styles the bounce theme's image component. getLayoutResId returns one fixed layout, and
 * applyMeta forwards to applyImageMeta. applyImageMeta styles the caption and then hands the same
 * meta to ComponentMetaManager.applyLocationMeta. Because the helper lives in the companion, it
 * can be called without an instance.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.bounce

import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.ColorUtils

class BounceImage : ComponentMetaManager {

    override fun getLayoutResId(
        componentName: String,
        componentVersion: String,
        meta: ComponentMeta?,
    ): Int {
        return EditorResources.layout.se_ct_component_image_bounce
    }

    override fun applyMeta(
        key: EditorKey,
        itemView: View,
        docMeta: LayoutBaseMetaAttrs,
        componentVersion: String,
    ) {
        applyImageMeta(key, itemView, docMeta)
    }

    companion object {
        fun applyImageMeta(
            key: EditorKey,
            itemView: View,
            metaJson: LayoutBaseMetaAttrs,
        ) {
            // All caption styling is skipped when the meta has no caption group, but the location
            // step at the end still runs.
            metaJson.getObjectOrNull("caption")
                ?.let { caption ->
                    val captionView =
                        itemView.findViewById<BackgroundEditText>(EditorResources.EditorIds.caption)
                    // Unlike the title in BounceDocumentTitle, alignment is applied only when
                    // textAlign is present.
                    caption["textAlign"]
                        ?.let { applyTextAlignment(captionView, it) }
                    caption.getObjectOrNull("font")
                        ?.let { font ->
                            applyTextStyle(captionView, font, key, "image")
                        }

                    caption["lineHeight"]?.toFloatOrNull()?.let { lineHeight ->
                        applyLineHeight(captionView, lineHeight)
                    }

                    // The hint text color changes only when placeholder.font has fontColor. There
                    // is no fixed default here, so a missing value keeps the inflated hint color.
                    caption.getObjectOrNull("placeholder")
                        ?.getObjectOrNull("font")
                        ?.let { font ->
                            font["fontColor"]?.let { fontColor ->
                                captionView.setHintTextColor(
                                    ColorUtils.parseColorOrDefault(fontColor)
                                )
                            }
                            captionView::hintBackgroundColor.setColorIfPresent(font["backgroundColor"])
                        }
                }

            // Runs last and independently of the caption, so an image meta with only a location
            // group still gets its map icon and address styled.
            ComponentMetaManager.applyLocationMeta(key, itemView, metaJson)
        }

    }
}
