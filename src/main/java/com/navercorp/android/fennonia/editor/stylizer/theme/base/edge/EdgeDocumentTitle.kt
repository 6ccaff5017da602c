/*
 * Styles the edge-variant document title component from its layout meta attributes. applyMeta
 * reads the attribute tree one section at a time. The container's background colors the overall
 * layout. The container's title and subTitle objects set font, alignment, line height and
 * placeholder colors on two BackgroundEditText fields. The underline object colors the divider,
 * and the first decoration's imageColor tints the decoration image. Each section is optional, and
 * a missing object skips its section; getLayoutResId returns the one layout whose view ids
 * applyMeta looks up.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.edge

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

class EdgeDocumentTitle : ComponentMetaManager {

    override fun applyMeta(
        key: EditorKey,
        view: View,
        attrs: LayoutBaseMetaAttrs,
        styleName: String
    ) {
        // container
        attrs.getObjectOrNull("container")?.let { container ->
            val overallLayout = view.findViewById<View>(R.id.overall_layout)
            // The color comes from the container's background attribute via StyleAttributes; the
            // safe call skips this step when the layout has no overall_layout view.
            overallLayout?.setBackgroundColor(
                ColorUtils.parseColorOrDefault(StyleAttributes.getBackgroundColor(container))
            )
        }

        // Title and subtitle are read from the same container object again and are styled
        // independently, so either one may be absent.
        attrs.getObjectOrNull("container")?.let { container ->
            container.getObjectOrNull("title")?.let { title ->
                val tvTitle =
                    view.findViewById<BackgroundEditText>(R.id.document_title)
                // The title passes "documentTitle" as the style name, while the subtitle below
                // passes "unknown".
                title.getObjectOrNull("font")?.let { font ->
                    applyTextStyle(
                        tvTitle,
                        font,
                        key,
                        "documentTitle"
                    )
                }
                // textAlign is forwarded even when the attribute is missing, so applyTextAlignment
                // may receive null here.
                applyTextAlignment(tvTitle, title.get("textAlign"))
                // lineHeight arrives as a string: "1.5" applies 1.5, while a non-numeric value
                // gives null from toFloatOrNull and leaves the line height unchanged.
                title.get("lineHeight")?.let { lineHeight -> lineHeight.toFloatOrNull()?.let { applyLineHeight(tvTitle, it) } }
                title.getObjectOrNull("placeholder")?.let { placeholder ->
                    placeholder.getObjectOrNull("font")?.let { font ->
                        tvTitle::hintBackgroundColor.setColorIfPresent(font.get("backgroundColor"))
                        // Once a placeholder font exists, the hint text color is always set, and
                        // the fixed hex string is the fallback handed to parseColorOrDefault.
                        tvTitle.setHintTextColor(
                            ColorUtils.parseColorOrDefault(
                                font.get("fontColor"),
                                Color.parseColor("#b0a351")
                            )
                        )
                    }
                }
            }
            container.getObjectOrNull("subTitle")?.let { subTitle ->
                val tvSubTitle =
                    view.findViewById<BackgroundEditText>(R.id.document_subtitle)
                // The subtitle reuses the title steps but with a different style name for
                // applyTextStyle.
                subTitle.getObjectOrNull("font")?.let { font ->
                    applyTextStyle(tvSubTitle, font, key, "unknown")
                }
                applyTextAlignment(tvSubTitle, subTitle.get("textAlign"))
                subTitle.get("lineHeight")?.let { lineHeight -> lineHeight.toFloatOrNull()?.let { applyLineHeight(tvSubTitle, it) } }
                subTitle.getObjectOrNull("placeholder")?.let { placeholder ->
                    placeholder.getObjectOrNull("font")?.let { font ->
                        tvSubTitle::hintBackgroundColor.setColorIfPresent(font.get("backgroundColor"))
                        tvSubTitle.setHintTextColor(
                            ColorUtils.parseColorOrDefault(
                                font.get("fontColor"),
                                Color.parseColor("#b0a351")
                            )
                        )
                    }
                }
            }
        }

        // underline
        attrs.getObjectOrNull("underline")?.let {
            val divider = view.findViewById<View>(R.id.document_title_underline)
            // The single-argument parseColorOrDefault supplies its own default when the underline
            // has no color.
            divider?.setBackgroundColor(ColorUtils.parseColorOrDefault(it.get("color")))
        }

        // decoration
        attrs.json.getAsJsonArray("decorations")?.firstOrNull()?.asJsonObject?.let { decoration ->
            decoration["imageColor"]?.let {
                // Only the first entry of decorations is read, and its imageColor JSON value is
                // turned into a string through StyleAttributes.
                StyleAttributes.getStringValue(it)
            }?.let {
                // takeIf drops a result equal to Color.TRANSPARENT, so in that case the decoration
                // image keeps its current tint.
                ColorUtils.parseColorOrDefault(it).takeIf { it != Color.TRANSPARENT }
            }?.let { imageColor ->
                view.findViewById<ImageView>(R.id.decoration)?.apply {
                    imageTintList = ColorStateList.valueOf(imageColor)
                }
            }
        }
    }

    override fun getLayoutResId(type: String, variant: String, meta: ComponentMeta?): Int {
        // type, variant and meta are ignored, so every edge document title inflates this same
        // layout.
        return R.layout.se_ct_component_document_title_edge
    }
}
