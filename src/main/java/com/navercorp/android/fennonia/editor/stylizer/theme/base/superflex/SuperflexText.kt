/*
 * Styles the superflex body-text component. applyMeta loads and tints the text-guide icon, then
 * applies the body object's layout, background, font, line height, alignment, placeholder and link
 * colors to the text editor. Unlike the section title, the guide image path does not depend on the
 * variant, and a missing text view ends applyMeta early. getLayoutResId returns one layout for
 * every variant.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.superflex

import android.view.View
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLayoutParams
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.CustomThemeMeta
import com.navercorp.fennonia.core.stylizer.CustomThemeParser
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.ColorUtils

object SuperflexText : ComponentMetaManager {
    override fun applyMeta(
        key: EditorKey,
        view: View,
        layoutMeta: LayoutBaseMetaAttrs,
        variant: String
    ) {
        // This block runs only when the layout holds the guide ImageView, and its image path is
        // always textGuide.image.text.
        view.findViewById<ImageView>(EditorResources.EditorIds.se_ct_text_guide)?.also { iconView ->
            val textGuide = CustomThemeParser.gson.fromJson(
                layoutMeta.json.get("textGuide"), CustomThemeMeta.TextGuide::class.java
            )

            textGuide.getColorStateList()?.let {
                iconView.imageTintList = it
            }

            // The icon image arrives asynchronously through the setImageDrawable callback passed
            // to requestImage.
            SEEditorRegistry.getCustomSpecs(key)
                .documentRules.requestImage(iconView.context, textGuide.image.text, iconView::setImageDrawable)
        }

        val body = view.findViewById<BackgroundEditText>(EditorResources.EditorIds.text)

        // Without the text view there is nothing left to style, so applyMeta returns; the guide
        // icon has already been handled above.
        if (body == null) {
            return
        }
        layoutMeta.getObjectOrNull("body")?.also { headingStyle ->
            applyLayoutParams(body, headingStyle)
            // The background comes from the "color" key. An empty string is skipped, and unlike
            // the section title, a transparent result is still applied.
            headingStyle["color"]?.takeIf { it.isNotEmpty() }?.let { color -> body.setBackgroundColor(ColorUtils.parseColorOrDefault(color)) }
            headingStyle.getObjectOrNull("font")?.let { font ->
                applyTextStyle(body, font, key, "text")
            }
            // A lineHeight string that isn't a valid float is ignored.
            headingStyle["lineHeight"]?.toFloatOrNull()?.let { applyLineHeight(body, it) }
            applyTextAlignment(body, headingStyle["textAlign"])

            headingStyle.getObjectOrNull("placeholder")?.let { placeholder ->
                placeholder.getObjectOrNull("font")?.let { font ->
                    font["fontColor"]?.let { fontColor ->
                        body.setHintTextColor(ColorUtils.parseColorOrDefault(fontColor))
                    }
                    // The hint background is set only when backgroundColor is present, through
                    // setColorIfPresent.
                    body::hintBackgroundColor.setColorIfPresent(font["backgroundColor"])
                }
            }

            // Only the link object's color key is read; it sets the color used for links in the
            // body text.
            headingStyle.getObjectOrNull("link")?.also { link ->
                link["color"]?.let { color ->
                    body.setLinkTextColor(ColorUtils.parseColorOrDefault(color))
                }
            }

        }
    }

    override fun getLayoutResId(name: String, variant: String, meta: ComponentMeta?): Int {
        // Name, variant and meta are ignored, so every text component shares one layout.
        return EditorResources.layout.se_ct_component_text_superflex
    }
}
