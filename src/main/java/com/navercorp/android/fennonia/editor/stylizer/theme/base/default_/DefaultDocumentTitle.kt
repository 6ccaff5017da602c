/*
 * Styles the default document title component from four optional style sections: backgroundImage,
 * title, subTitle and underline. Each section is applied independently and only when present.
 * Within the title and subtitle, font, layout and alignment are applied first, then placeholder
 * hint colours. The two text fields share the "documentTitle" text style key, but they apply
 * alignment through different helpers. The underline colour and alpha come from its own section.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import com.navercorp.android.fennonia.editor.utils.BindingAdapters
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class DefaultDocumentTitle: ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String
    ) {
        style["backgroundImage"]?.let { saStyle: Map<String, Any> ->
            saStyle.getSubAttrs("placeholder")?.also { background: Map<String, Any> ->
                itemView.findViewById<ImageView>(R.id.background_button).also {
                    // The placeholder must carry backgroundColor as a String. If it is absent or
                    // another type, the unchecked cast throws. Color.parseColor also throws on an
                    // unparseable value, while a value such as "#80FF0000" is accepted.
                    val backgroundColor = background["backgroundColor"] as String
                    it.setBackgroundColor(Color.parseColor(backgroundColor))
                    // The placeholder map sizes the button, whereas the whole backgroundImage
                    // section sizes the background view below.
                    it.setLayoutParamsAndPaddings(background)
                }
            }
            itemView.findViewById<ImageView>(R.id.background).also {
                it.setLayoutParamsAndPaddings(saStyle)
            }
        }

        style["title"]?.let { saStyle: Map<String, Any> ->
            itemView.findViewById<BackgroundEditText>(R.id.document_title).also {
                saStyle.getSubAttrs("font")?.also { font ->
                    it.setCustomTextStyle(font, editorKey, "documentTitle")
                }

                it.setLayoutParamsAndPaddings(saStyle)
                // The raw textAlign value, of any type, is passed to applyTextAlignment. The
                // subtitle instead applies alignment only when the value is a String.
                applyTextAlignment(it, saStyle["textAlign"])

                saStyle.getSubAttrs("placeholder")?.also { sadTitlePlaceholder ->
                    it::hintBackgroundColor.setColorIfPresent(sadTitlePlaceholder["backgroundColor"])

                    // A missing fontColor leaves the hint colour; an unparseable one throws.
                    (sadTitlePlaceholder["fontColor"] as? String)?.let { color ->
                        it.setHintTextColor(Color.parseColor(color))
                    }
                }
            }
        }
        style["subTitle"]?.let { saStyle: Map<String, Any> ->
            itemView.findViewById<BackgroundEditText>(R.id.document_subtitle).also {
                saStyle.getSubAttrs("font")?.also { font ->
                    it.setCustomTextStyle(font, editorKey, "documentTitle")
                }

                it.setLayoutParamsAndPaddings(saStyle)
                (saStyle["textAlign"] as? String)?.let { align -> BindingAdapters.setSeAlignment(it, align) }

                saStyle.getSubAttrs("placeholder")?.also { sadSubTitlePlaceholder ->
                    it::hintBackgroundColor.setColorIfPresent(sadSubTitlePlaceholder["backgroundColor"])

                    (sadSubTitlePlaceholder["fontColor"] as? String)?.let { color ->
                        it.setHintTextColor(Color.parseColor(color))
                    }
                }
            }
        }

        // The underline view is looked up as nullable, so a layout without it skips this section.
        // An absent color or alpha leaves that property unchanged.
        style["underline"]?.let { underline: Map<String, Any?> ->
            itemView.findViewById<View>(R.id.document_title_underline)?.also {
                (underline["color"] as? String)?.apply {
                    it.setBackgroundColor(Color.parseColor(this))
                }

                (underline["alpha"] as? Number)?.toFloat()?.apply {
                    // Any Number is accepted, for example a Double 0.5 becomes 0.5f.
                    it.alpha = this
                }
            }
        }
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // The arguments are ignored, so the same layout is always returned.
        return R.layout.se_ct_component_document_title_default
    }
}
