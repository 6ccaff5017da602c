/*
 * Picks a layout for a quotation component and styles whichever of its known child views exist in
 * the inflated item. getLayoutResId lets a "subLayout" type from the component metadata override
 * the plain layout name. apply looks up each child with a null-checked findViewById, so one
 * routine serves all three layouts. The body and source texts get font and then box styling, the
 * quote container gets a background colour from "wrapper.outer", and the centre image is sized and
 * then loaded from "decorations.topLine.image". Images are requested through the document rules
 * registered for the given editor key.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.default_

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorDocumentRules
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextColor
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

class DefaultQuotation : ComponentMetaManager {
    override fun getLayoutResId(ctype: String, layout: String, componentMeta: ComponentMeta?): Int {
        // Example: layout "foo" whose metadata holds subLayout.type "centerimage" resolves to the
        // centre-image layout; with no metadata, or no string type, "foo" itself is matched and
        // falls to the unknown layout.
        val layoutType = componentMeta?.getLayout(layout)?.get("subLayout")?.get("type") as? String
        return when (layoutType ?: layout) {
            "default" -> R.layout.se_ct_component_quotation_default_default
            "centerimage" -> R.layout.se_ct_component_centerimage_default
            "quotation_line" -> R.layout.se_ct_component_quotation_line_default
            else -> R.layout.se_ct_component_unknown
        }
    }

    override fun apply(editorKey: EditorKey, itemView: View, style: Map<String, Map<String, Any>>, layoutName: String) {
        // Each lookup is null-checked, so a child that the chosen layout lacks is skipped instead
        // of failing.
        itemView.findViewById<BackgroundEditText>(R.id.valueText)?.let { view ->
            style["body"]?.let {
                it.getSubAttrs("font")?.let { fontAttrs ->
                    view.setCustomTextStyle(fontAttrs, editorKey, "quotation")
                }
                view.setLayoutParamsAndPaddings(it)
            }
        }
        itemView.findViewById<BackgroundEditText>(R.id.sourceText)?.let { view ->
            style["source"]?.let {
                it.getSubAttrs("font")?.let { fontAttrs ->
                    view.setCustomTextStyle(fontAttrs, editorKey, "quotation")
                }
                view.setLayoutParamsAndPaddings(it)
            }
        }

        itemView.findViewById<View>(R.id.quote_container)?.let { view ->
            style["wrapper"]?.let {
                // Alpha may be any Number and is narrowed to Float. Alpha and backgroundColor may
                // each be null and are passed to applyTextColor as they are, with the container's
                // setBackgroundColor as the target.
                it.getSubAttrs("outer")?.let { fontAttrs ->
                    applyTextColor(
                        (fontAttrs["alpha"] as? Number)?.toFloat(),
                        fontAttrs["backgroundColor"] as? String,
                        view::setBackgroundColor
                    )
                }
            }
        }
        itemView.findViewById<ImageView>(R.id.center_image)?.let { view ->
            style["decorations"]?.getSubAttrs("topLine")?.get("image")?.let { imageSrc ->
                if (imageSrc is String) {
                    (view.layoutParams as ViewGroup.LayoutParams).apply {
                        // An empty source shrinks the image view to a height of 1 instead of
                        // wrapping its content; the image request below still runs with that empty
                        // string.
                        height = if (imageSrc.isEmpty()) 1 else ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = this
                    }
                    val documentRules: SEEditorDocumentRules =
                        SEEditorRegistry.getCustomSpecs(editorKey).documentRules
                    val context: Context = view.context
                    // The drawable arrives through view::setImageDrawable, and when that happens
                    // is up to the registered document rules.
                    documentRules.requestImage(context, imageSrc, view::setImageDrawable)
                }
            }
        }
    }
}
