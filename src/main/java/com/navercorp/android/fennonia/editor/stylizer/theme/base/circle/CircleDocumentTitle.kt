/*
 * Styles the document title component with a fixed circle layout. The style map holds four
 * optional sections: backgroundImage, title, subTitle and underline. Each one that is present is
 * applied on its own to its views, and a missing key skips that section entirely. Sizes and
 * paddings go through setLayoutParamsAndPaddings, and fonts go through setCustomTextStyle. Colors
 * from the map are parsed with Color.parseColor.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.circle

import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.toPxOrNull
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class CircleDocumentTitle : ComponentMetaManager {

    override fun getLayoutResId(ctype: String, layout: String, componentMeta : ComponentMeta?): Int {
        return R.layout.se_ct_component_document_title_circle
    }

    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        // Title Background Image
        style["backgroundImage"]?.let { backgroundImage ->
            backgroundImage.getSubAttrs("placeholder")?.let { placeholder ->
                itemView.findViewById<ImageView>(R.id.background_button).apply {
                    // Half the placeholder height gives fully rounded ends; for example, a
                    // converted height of 40 gives a radius of 20. A result that is not an Int
                    // gives 0 and square corners.
                    val radius = (toPxOrNull(placeholder["height"]) as? Int ?: 0) / 2f
                    // RoundRectShape takes eight values, an x and y radius for each of the four
                    // corners; passing null for the inset and inner radii gives a filled shape.
                    val shape = ShapeDrawable(
                        android.graphics.drawable.shapes.RoundRectShape(
                            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
                            null,
                            null
                        )
                    )
                    // The placeholder must hold backgroundColor as a string that parseColor
                    // accepts.
                    shape.paint.color = Color.parseColor(placeholder["backgroundColor"] as String)
                    this.background = shape

                    // The same placeholder map also sets the button's size and padding.
                    this.setLayoutParamsAndPaddings(placeholder)
                }
            }

            val backgroundLayout = itemView.findViewById<View>(R.id.background)
            // The backgroundImage section sizes the whole background container, even when it has
            // no placeholder.
            backgroundLayout.setLayoutParamsAndPaddings(backgroundImage)
        }

        style["title"]?.let { title ->
            // Title Text
            val documentTitleEditText = itemView.findViewById<BackgroundEditText>(R.id.document_title)
            title.getSubAttrs("font")?.let {
                // The "documentTitle" key is passed along with the font settings; the subtitle
                // below passes the same key.
                documentTitleEditText.setCustomTextStyle(it, editorKey, "documentTitle")
            }

            documentTitleEditText.setLayoutParamsAndPaddings(title)
            // textAlign is passed as stored in the map and may be null.
            applyTextAlignment(documentTitleEditText, title["textAlign"])

            // title placeholder
            title.getSubAttrs("placeholder")?.let {
                (documentTitleEditText::hintBackgroundColor).setColorIfPresent(it["backgroundColor"])
                (it["fontColor"] as? String)?.let { fontColor ->
                    documentTitleEditText.setHintTextColor(Color.parseColor(fontColor))
                }
            }
        }

        style["subTitle"]?.let { subTitle ->
            // SubTitle Text
            val documentSubTitleEditText = itemView.findViewById<BackgroundEditText>(R.id.document_subtitle)
            subTitle.getSubAttrs("font")?.let {
                // The subtitle reuses the "documentTitle" key rather than a key of its own.
                documentSubTitleEditText.setCustomTextStyle(it, editorKey, "documentTitle")
            }

            documentSubTitleEditText.setLayoutParamsAndPaddings(subTitle)
            applyTextAlignment(documentSubTitleEditText, subTitle["textAlign"])

            // subTitle placeholder
            subTitle.getSubAttrs("placeholder")?.let {
                (documentSubTitleEditText::hintBackgroundColor).setColorIfPresent(it["backgroundColor"])
                (it["fontColor"] as? String)?.let { fontColor ->
                    documentSubTitleEditText.setHintTextColor(Color.parseColor(fontColor))
                }
            }
        }

        // Color and alpha are each applied only when present with the expected type. Alpha accepts
        // any Number, so 0.5 becomes 0.5f and makes the underline half transparent.
        style["underline"]?.let { underline ->
            itemView.findViewById<View>(R.id.document_title_underline)?.apply {
                (underline["color"] as? String)?.let {
                    this.setBackgroundColor(Color.parseColor(it))
                }
                (underline["alpha"] as? Number)?.toFloat()?.let {
                    this.alpha = it
                }
            }
        }
    }
}
