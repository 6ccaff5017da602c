/*
 * Styles quotation components: the body and source edit texts get font and layout settings, the
 * quote container gets a background colour, and a centre image is loaded from a URL in the style.
 * Every view is looked up as nullable and each style section is optional, so a missing view or
 * section skips that step. getLayoutResId lets a sub-layout type in the component meta override
 * the layout name.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.oblique

import android.view.View
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextColor
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class ObliqueQuotation : ComponentMetaManager {
    override fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, Map<String, Any>>,
        layoutName: String,
    ) {
        // Body and source follow the same steps: the font is applied first when present, then
        // layout params and paddings from the whole section.
        val valueField = itemView.findViewById<BackgroundEditText?>(R.id.valueText)
        valueField?.also { body ->
            style["body"]?.also { bodyMeta ->
                bodyMeta.getSubAttrs("font")?.also { fontMeta ->
                    body.setCustomTextStyle(fontMeta, editorKey, "quotation")
                }
                body.setLayoutParamsAndPaddings(bodyMeta)
            }
        }

        val sourceField = itemView.findViewById<BackgroundEditText?>(R.id.sourceText)
        sourceField?.also { source ->
            style["source"]?.also { sourceMeta ->
                sourceMeta.getSubAttrs("font")?.also { fontMeta ->
                    source.setCustomTextStyle(fontMeta, editorKey, "quotation")
                }
                source.setLayoutParamsAndPaddings(sourceMeta)
            }
        }

        val wrapper = itemView.findViewById<View?>(R.id.quote_container)
        wrapper?.also {
            style["wrapper"]?.also { wrapperMeta ->
                wrapperMeta.getSubAttrs("outer")?.also { outerMeta ->
                    val alpha = outerMeta["alpha"] as? Number
                    val backgroundColor = outerMeta["backgroundColor"] as? String
                    // The wrapper's setBackgroundColor is handed over as the target, so the alpha
                    // and backgroundColor from wrapper.outer land on the container background.
                    applyTextColor(alpha?.toFloat(), backgroundColor, it::setBackgroundColor)
                }
            }
        }

        val imageField = itemView.findViewById<ImageView?>(R.id.center_image)
        imageField?.also {
            val topLine = style["decoration"]?.getSubAttrs("topLine")
            val imageUrl = topLine?.get("image") as? String
            imageUrl?.also {
                // The image is requested through the editor's document rules with setImageDrawable
                // as the callback, so the view is filled when the request delivers a drawable.
                SEEditorRegistry.getCustomSpecs(editorKey).documentRules.requestImage(
                    imageField.context,
                    imageUrl,
                    imageField::setImageDrawable
                )
            }
        }
    }

    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // Each step of the chain is null-safe. For example, layout "default" whose meta has
        // subLayout type "quotation_line" gets the line layout, while a missing meta, a missing
        // sub-layout or a non-String type falls back to the layout name itself.
        val subType = componentMeta?.getLayout(layout)?.get("subLayout")?.get("type") as? String
        val key = subType ?: layout

        return when (key) {
            "quotation_line" -> R.layout.se_ct_component_quotation_line_oblique
            "default" -> R.layout.se_ct_component_quotation_default_oblique
            else -> R.layout.se_ct_component_unknown
        }
    }
}
