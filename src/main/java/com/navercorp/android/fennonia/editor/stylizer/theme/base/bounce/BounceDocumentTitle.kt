/*
 * Styles the bounce theme's document title component, and always returns one layout for it.
 * applyMeta walks fixed groups of the layout meta in order: the first decoration image, the
 * background button's placeholder tint, the container's title and subtitle text, and the underline
 * color. Each step finds its own view and runs only when its group is present. A meta missing a
 * group leaves that part of the view as inflated. Decoration images come back through the editor's
 * document rules in a callback, separate from the margins and tint set beside them.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.bounce

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.ColorUtils.parseColorOrDefault
import com.navercorp.fennonia.core.stylizer.StyleAttributes.getBackgroundColor

class BounceDocumentTitle : ComponentMetaManager {

    override fun getLayoutResId(
        componentName: String,
        componentVersion: String,
        meta: ComponentMeta?,
    ): Int {
        // componentName, componentVersion and meta are ignored; every call returns the same
        // layout.
        return EditorResources.layout.se_ct_component_document_title_bounce
    }

    override fun applyMeta(
        key: EditorKey,
        itemView: View,
        docMeta: LayoutBaseMetaAttrs,
        componentVersion: String,
    ) {
        // Only the first entry of the decorations array is used; a missing or empty array skips
        // the whole decoration step.
        val decorations = docMeta.json.getAsJsonArray("decorations")
            ?.firstOrNull()
        val decoration = decorations?.asJsonObject
        if (decoration != null) {
            // Both margins clamp to zero: a missing, unparsable or negative value becomes 0, so
            // "12" gives dpToPx(12) and "-4" gives 0 pixels.
            itemView.findViewById<ImageView>(EditorResources.EditorIds.background_button_container)
                ?.let { backgroundDecorationView ->
                    val marginLeft = decoration.get("marginLeft")
                        ?.let { StyleAttributes.toIntOrDefault(it, 0) }
                        ?.takeIf { it > 0 }
                        ?: 0
                    val marginRight = decoration.get("marginRight")
                        ?.let { StyleAttributes.toIntOrDefault(it, 0) }
                        ?.takeIf { it > 0 }
                        ?: 0

                    val params =
                        (backgroundDecorationView.layoutParams as ViewGroup.MarginLayoutParams)
                    // Meta values are in dp and are converted to pixels here; reassigning
                    // layoutParams afterwards makes the view lay out again with the new margins.
                    params.leftMargin = DimensionUtils.dpToPx(marginLeft)
                    params.rightMargin = DimensionUtils.dpToPx(marginRight)
                    backgroundDecorationView.layoutParams = params

                    val imageSrc = decoration.get("image")?.let { StyleAttributes.getStringValue(it) }
                    // The drawable is swapped only when the request hands back a non-null result;
                    // otherwise the inflated image stays.
                    if (imageSrc != null) {
                        SEEditorRegistry.getCustomSpecs(key).documentRules.requestImage(
                            itemView.context,
                            imageSrc,
                        ) { bitmap ->
                            if (bitmap != null) {
                                backgroundDecorationView.setImageDrawable(bitmap)
                            }
                        }
                    }
                    // Same rule as the location icon tint: no imageColor, or one that parses to 0,
                    // keeps the current tint.
                    val imageColorValue = decoration.get("imageColor")
                        ?.let { StyleAttributes.getStringValue(it) }
                        ?.let { ColorUtils.parseColorOrDefault(it) }
                        ?.takeIf { it != 0 }
                    if (imageColorValue != null) {
                        backgroundDecorationView.imageTintList =
                            ColorStateList.valueOf(imageColorValue)
                    }
                }
        }

        docMeta.getObjectOrNull("backgroundImage")
            ?.getObjectOrNull("placeholder")
            ?.let { placeholderGroup ->
                itemView.findViewById<View>(EditorResources.EditorIds.background_button)
                    ?.let { backgroundButton ->
                        val backGroundColor =
                            getBackgroundColor(placeholderGroup)
                        // A missing or unparsable color falls back to -1, which as an ARGB int is
                        // opaque white.
                        val backGroundColorValue = parseColorOrDefault(backGroundColor, -1)
                        backgroundButton.backgroundTintList =
                            ColorStateList.valueOf(backGroundColorValue)
                    }
            }

        val container =
            docMeta.getObjectOrNull("container")

        // Title steps need the container group; the title view is looked up without a null check,
        // so this layout must contain document_title.
        container?.getObjectOrNull("title")
            ?.let { titleMeta ->
                val documentTitle =
                    itemView.findViewById<BackgroundEditText>(EditorResources.EditorIds.document_title)
                val fontGroup = titleMeta.getObjectOrNull("font")
                if (fontGroup != null) {
                    applyTextStyle(documentTitle, fontGroup, key, "documentTitle")
                }
                // Alignment is applied even when textAlign is absent, passing null on, while line
                // height is applied only when it parses as a float.
                applyTextAlignment(documentTitle, titleMeta["textAlign"])
                titleMeta["lineHeight"]?.toFloatOrNull()?.let { lineHeight ->
                    applyLineHeight(documentTitle, lineHeight)
                }
                // The hint background is set through a property reference only if backgroundColor
                // is given. The hint text color uses the fixed hex below as its default when
                // fontColor is missing.
                titleMeta.getObjectOrNull("placeholder")
                    ?.getObjectOrNull("font")
                    ?.let { titlePlaceholderFontMeta ->
                        documentTitle::hintBackgroundColor.setColorIfPresent(titlePlaceholderFontMeta["backgroundColor"])
                        documentTitle.setHintTextColor(
                            parseColorOrDefault(
                                s = titlePlaceholderFontMeta["fontColor"],
                                defaultColor = Color.parseColor("#b0a351")
                            )
                        )
                    }
            }

        // Mirrors the title block for the subtitle view, with the same default hint color; only
        // the tag passed to applyTextStyle differs.
        container?.getObjectOrNull("subTitle")
            ?.let { subTitleMeta ->
                val documentSubtitleView =
                    itemView.findViewById<BackgroundEditText>(EditorResources.EditorIds.document_subtitle)
                subTitleMeta.getObjectOrNull("font")
                    ?.let { fontGroup ->
                        applyTextStyle(documentSubtitleView, fontGroup, key, "unknown")
                    }
                applyTextAlignment(documentSubtitleView, subTitleMeta["textAlign"])
                subTitleMeta["lineHeight"]?.toFloatOrNull()?.let { lineHeight ->
                    applyLineHeight(documentSubtitleView, lineHeight)
                }
                subTitleMeta.getObjectOrNull("placeholder")
                    ?.getObjectOrNull("font")
                    ?.let { subtitlePlaceholderFontMeta ->
                        documentSubtitleView::hintBackgroundColor.setColorIfPresent(subtitlePlaceholderFontMeta["backgroundColor"])
                        documentSubtitleView.setHintTextColor(
                            parseColorOrDefault(
                                s = subtitlePlaceholderFontMeta["fontColor"],
                                defaultColor = Color.parseColor("#b0a351")
                            )
                        )
                    }
            }

        // The underline color is set whenever the underline group exists, even without a color
        // entry; the result then rests on parseColorOrDefault's own default.
        val underline = docMeta.getObjectOrNull("underline")
        if (underline != null) {
            itemView.findViewById<View>(EditorResources.EditorIds.document_title_underline)
                ?.setBackgroundColor(ColorUtils.parseColorOrDefault(underline["color"]))
        }
    }
}
