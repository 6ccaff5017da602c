/*
 * Styles superflex section-title headings (heading1 and heading2) from layout metadata. applyMeta
 * first handles the text-guide icon: it decodes the textGuide JSON, tints the icon and asks the
 * document rules for the image at the variant's path. It then styles the heading editor from the
 * heading object, covering layout, font, line height, background, alignment and placeholder.
 * getLayoutResId maps the same two variant strings to layouts, so a variant both methods know gets
 * both an icon image and a matching layout.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.superflex

import android.graphics.Color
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

object SuperflexSectionTitle: ComponentMetaManager {
    override fun applyMeta(
        key: EditorKey,
        view: View,
        layoutMeta: LayoutBaseMetaAttrs,
        variant: String
    ) {
        // Rules are fetched by editor key on every call, even when the layout has no guide icon.
        val rules = SEEditorRegistry.getCustomSpecs(key).documentRules

        view.findViewById<ImageView>(EditorResources.EditorIds.se_ct_text_guide)?.also { iconView ->
            val textGuide = CustomThemeParser.gson.fromJson(
                layoutMeta.json.get("textGuide"), CustomThemeMeta.TextGuide::class.java
            )
            // For other variants, return@also leaves only this icon block, which skips the tint
            // and image request; heading styling below still runs.
            val pathKey = when(variant){
                "heading1" -> {
                    textGuide.image.heading1
                }
                "heading2" -> {
                    textGuide.image.heading2
                }
                else -> return@also
            }

            // A null color state list leaves the icon's current tint in place.
            textGuide.getColorStateList()?.let {
                iconView.imageTintList = it
            }

            // The drawable is delivered through the setImageDrawable callback, not returned.
            rules.requestImage(iconView.context, pathKey, iconView::setImageDrawable)
        }

        // This lookup has no null check, so the heading id is expected in both heading layouts.
        val heading = view.findViewById<BackgroundEditText>(EditorResources.EditorIds.et_sectiontitle_heading)

        layoutMeta.getObjectOrNull("heading")?.also { headingStyle ->
            applyLayoutParams(heading, headingStyle)
            headingStyle.getObjectOrNull("font")?.let { font ->
                applyTextStyle(heading, font, key, "sectionTitle")
            }
            headingStyle["lineHeight"]?.toFloatOrNull()?.let { applyLineHeight(heading, it) }
            // A value that parses to Color.TRANSPARENT (0) exits through return@let, so the
            // layout's own background is kept instead of being cleared.
            headingStyle["backgroundColor"]?.let {
                heading.setBackgroundColor(ColorUtils.parseColorOrDefault(it).takeIf { color -> color != Color.TRANSPARENT } ?: return@let)
            }
            // A null textAlign is still passed on, leaving applyTextAlignment to handle the
            // missing key.
            applyTextAlignment(heading, headingStyle["textAlign"])

            // Placeholder font settings only change the hint: fontColor sets the hint text color
            // and backgroundColor sets hintBackgroundColor.
            headingStyle.getObjectOrNull("placeholder")?.let { placeholder ->
                placeholder.getObjectOrNull("font")?.let { font ->
                    font["fontColor"]?.let { fontColor ->
                        heading.setHintTextColor(ColorUtils.parseColorOrDefault(fontColor))
                    }
                    heading::hintBackgroundColor.setColorIfPresent(font["backgroundColor"])
                }
            }
        }
    }

    override fun getLayoutResId(name: String, variant: String, meta: ComponentMeta?): Int {
        // Any variant other than heading1 or heading2 falls back to the unknown-component layout.
        return when (variant) {
            "heading1" -> EditorResources.layout.se_ct_component_sectiontitle_heading1_superflex
            "heading2" -> EditorResources.layout.se_ct_component_sectiontitle_heading2_superflex
            else -> EditorResources.layout.se_ct_component_unknown
        }
    }
}
