/*
 * Styles a quotation component's views from layout metadata and picks the layout to inflate.
 * applyMeta looks up each view by id: the quote body and source fields get font, placeholder and
 * line-height styling; the container gets a background color; the top mask, bottom mask and quote
 * mark images get tint colors. Each step is skipped when its view or metadata block is absent, so
 * one missing piece never stops the others. The quote mark step runs last because its margin reads
 * padding from the quote body field after that field has been styled.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.edge

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

class EdgeQuotation : ComponentMetaManager {

    override fun applyMeta(
        key: EditorKey,
        view: View,
        layoutAttrs: LayoutBaseMetaAttrs,
        layoutName: String
    ) {
        val quoteText = view.findViewById<BackgroundEditText>(EditorResources.EditorIds.valueText)
        quoteText?.let {
            // A missing "body" block leaves only this let block through return@let, so the source
            // field and images are still styled.
            val bodyAttrs = layoutAttrs.getObjectOrNull("body") ?: return@let
            // The nested font block is applied with the "quotation" tag first, and the body block
            // itself is passed again with a null tag further down.
            bodyAttrs.getObjectOrNull("font")?.let { fontAttr ->
                applyTextStyle(it, fontAttr, key, "quotation")
            }
            bodyAttrs.getObjectOrNull("placeholder")?.let { placeholderAttr ->
                placeholderAttr.getObjectOrNull("font")?.get("fontColor")?.let { color ->
                    it.setHintTextColor(ColorUtils.parseColorOrDefault(color))
                }
                it::hintBackgroundColor.setColorIfPresent(placeholderAttr.get("backgroundColor"))
            }
            applyTextStyle(it, bodyAttrs, key, null)
            // lineHeight arrives as a string, and a non-numeric value makes toFloatOrNull return
            // null, which skips line height entirely.
            bodyAttrs.get("lineHeight")?.toFloatOrNull()?.let { lineHeight ->
                applyLineHeight(it, lineHeight)
            }
        }
        val sourceText = view.findViewById<BackgroundEditText>(EditorResources.EditorIds.sourceText)
        sourceText?.let {
            val sourceAttrs = layoutAttrs.getObjectOrNull("source") ?: return@let
            // The source field's nested font uses the "unknown" tag rather than "quotation"; the
            // rest of this block mirrors the body field.
            sourceAttrs.getObjectOrNull("font")?.let { fontAttr ->
                applyTextStyle(it, fontAttr, key, "unknown")
            }
            sourceAttrs.getObjectOrNull("placeholder")?.let { placeholderAttr ->
                placeholderAttr.getObjectOrNull("font")?.get("fontColor")?.let { color ->
                    it.setHintTextColor(ColorUtils.parseColorOrDefault(color))
                }
                it::hintBackgroundColor.setColorIfPresent(placeholderAttr.get("backgroundColor"))
            }
            applyTextStyle(it, sourceAttrs, key, null)
            sourceAttrs.get("lineHeight")?.toFloatOrNull()?.let { lineHeight ->
                applyLineHeight(it, lineHeight)
            }
        }
        val container = view.findViewById<View>(EditorResources.EditorIds.quote_container)
        container?.let {
            // Both "wrapper" and its "inner" object must exist, otherwise the container background
            // is left untouched.
            val innerAttr = layoutAttrs.getObjectOrNull("wrapper")?.getObjectOrNull("inner") ?: return@let
            it.setBackgroundColor(ColorUtils.parseColorOrDefault(StyleAttributes.getBackgroundColor(innerAttr)))
        }
        val startMask = view.findViewById<ImageView>(EditorResources.EditorIds.topMask)
        startMask?.let {
            // runCatching turns a missing "decorations" array, an empty one (index 0 throws) or a
            // non-object element into null, so the top mask keeps its current tint.
            val color = runCatching {
                layoutAttrs.json.getAsJsonArray("decorations")[0]?.asJsonObject?.get("imageColor")?.let {
                    StyleAttributes.getStringValue(it)?.let(ColorUtils::parseColorOrDefault)
                }
            }.getOrNull()
            color?.let { imageColor ->
                it.imageTintList = ColorStateList.valueOf(imageColor)
            }
        }
        val endMask = view.findViewById<ImageView>(EditorResources.EditorIds.bottomMask)
        endMask?.let {
            val color = runCatching {
                // The bottom mask reads the second decoration, so an array with one entry tints
                // the top mask but not this one.
                layoutAttrs.json.getAsJsonArray("decorations")[1]?.asJsonObject?.get("imageColor")?.let {
                    StyleAttributes.getStringValue(it)?.let(ColorUtils::parseColorOrDefault)
                }
            }.getOrNull()

            color?.let { imageColor ->
                it.imageTintList = ColorStateList.valueOf(imageColor)
                (it.layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The gap above the bottom mask is the source block's marginBottom in dp,
                    // converted to pixels: marginBottom 12 gives dpToPx(12), and no source block
                    // gives dpToPx(0).
                    topMargin = DimensionUtils.dpToPx(layoutAttrs.getObjectOrNull("source")?.run {
                        StyleAttributes.getMarginBottom(this)
                    } ?: 0)
                    // Assigning layoutParams back makes the view pick up the edited margin on the
                    // next layout pass.
                    it.layoutParams = this
                }
            }
        }

        val quoteImage = view.findViewById<ImageView>(EditorResources.EditorIds.quoteImage)
        quoteImage?.let {
            val color = runCatching {
                // The quote mark reads the first entry of "marks", with the same null-on-failure
                // handling as the masks.
                layoutAttrs.json.getAsJsonArray("marks")[0]?.asJsonObject?.get("imageColor")?.let {
                    StyleAttributes.getStringValue(it)?.let(ColorUtils::parseColorOrDefault)
                }
            }.getOrNull()

            color?.let { imageColor ->
                it.imageTintList = ColorStateList.valueOf(imageColor)
                (it.layoutParams as ViewGroup.MarginLayoutParams).run {
                    // The mark's top lines up with the text inside the quote body: paddingTop 16
                    // px plus additionalVerticalPadding 4 px gives a 20 px margin, and a missing
                    // body field gives 0.
                    topMargin = (quoteText?.paddingTop ?: 0) + (quoteText?.additionalVerticalPadding ?: 0)
                    it.layoutParams = this
                }
            }
        }
    }

    override fun getLayoutResId(
        layoutName: String,
        subLayoutName: String,
        meta: ComponentMeta?
    ): Int {
        // The meta's sub-layout mapping wins; with no meta, or no mapping for this name,
        // subLayoutName itself is matched.
        val name = meta?.run {
            getSubLayout(subLayoutName) ?: subLayoutName
        } ?: subLayoutName
        // Any name other than these two falls back to the generic unknown-component layout.
        return when (name) {
            "default" -> EditorResources.layout.se_ct_component_quotation_default_edge
            "quotation_line" -> EditorResources.layout.se_ct_component_quotation_line_edge
            else -> EditorResources.layout.se_ct_component_unknown
        }
    }

}
