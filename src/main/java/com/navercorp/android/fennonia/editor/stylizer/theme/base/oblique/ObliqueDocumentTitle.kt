/*
 * Applies a document-title style map to an inflated title item view, one optional section at a
 * time: a background image with its placeholder button, the title and subtitle edit texts, and the
 * underline. Each top-level key (backgroundImage, title, subTitle, underline) is looked up on its
 * own, so a missing section leaves that part of the view untouched. The title and subtitle
 * branches run the same font, layout, alignment and placeholder steps against different view ids.
 * getLayoutResId always returns the one oblique title layout, whose ids these steps look up.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import com.navercorp.android.fennonia.editor.utils.BindingAdapters
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

/**
 * A manager that applies the Oblique theme's DOCUMENT TITLE specific styles
 * defined declaratively to the corresponding view properties at runtime.
 */
class ObliqueDocumentTitle : ComponentMetaManager {
    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        style["backgroundImage"]?.let { backgroundImage ->
            backgroundImage.getSubAttrs("placeholder")?.let { placeholder ->
                val backgroundButton = itemView.findViewById<ImageView>(R.id.background_button)
                // Unlike the other colour reads, which use as?, this is a hard cast, so a
                // placeholder section must carry backgroundColor as a String; Color.parseColor
                // also throws on a string it cannot parse.
                backgroundButton.setBackgroundColor(Color.parseColor(placeholder["backgroundColor"] as String))
                backgroundButton.setLayoutParamsAndPaddings(placeholder)
            }

            val backgroundImageView = itemView.findViewById<ImageView>(R.id.background)
            // Sizing of the image view takes the whole backgroundImage map, so it runs whether or
            // not a placeholder sub-section exists.
            backgroundImageView.setLayoutParamsAndPaddings(backgroundImage)
        }

        style["title"]?.let { title ->
            val titleTextView = itemView.findViewById<BackgroundEditText>(R.id.document_title)

            title.getSubAttrs("font")?.let {
                titleTextView.setCustomTextStyle(it, editorKey, "documentTitle")
            }

            titleTextView.setLayoutParamsAndPaddings(title)

            (title["textAlign"] as? String)?.let { textAlign ->
                BindingAdapters.setSeAlignment(titleTextView, textAlign)
            }

            // Hint styling is split: the hint background goes through setColorIfPresent on the
            // view's hintBackgroundColor property, while the hint text colour is parsed only when
            // fontColor is a String.
            title.getSubAttrs("placeholder")?.let { placeholder ->
                titleTextView::hintBackgroundColor.setColorIfPresent(placeholder["backgroundColor"])
                (placeholder["fontColor"] as? String)?.let { fontColor ->
                    titleTextView.setHintTextColor(Color.parseColor(fontColor))
                }
            }
        }

        style["subTitle"]?.let { subTitle ->
            val subTitleTextView = itemView.findViewById<BackgroundEditText>(R.id.document_subtitle)

            subTitle.getSubAttrs("font")?.let {
                subTitleTextView.setCustomTextStyle(it, editorKey, "documentTitle")
            }

            subTitleTextView.setLayoutParamsAndPaddings(subTitle)

            (subTitle["textAlign"] as? String)?.let { textAlign ->
                BindingAdapters.setSeAlignment(subTitleTextView, textAlign)
            }

            subTitle.getSubAttrs("placeholder")?.let { placeholder ->
                subTitleTextView::hintBackgroundColor.setColorIfPresent(placeholder["backgroundColor"])
                (placeholder["fontColor"] as? String)?.let { fontColor ->
                    subTitleTextView.setHintTextColor(Color.parseColor(fontColor))
                }
            }
        }

        // The underline view is looked up with a null-safe call, so a layout without
        // document_title_underline skips this section; colour and alpha are each applied only when
        // present with the expected type.
        style["underline"]?.let { underline ->
            itemView.findViewById<View>(R.id.document_title_underline)?.run {
                (underline["color"] as? String)?.let {
                    this.setBackgroundColor(Color.parseColor(it))
                }
                (underline["alpha"] as? Number)?.let {
                    // The numeric alpha goes straight to View.alpha, so for example 0.3 makes the
                    // underline 30% opaque.
                    this.alpha = it.toFloat()
                }
            }
        }
    }

    override fun getLayoutResId(
        ctype: String,
        layout: String,
        componentMeta: ComponentMeta?
    ): Int = R.layout.se_ct_component_document_title_oblique
}
