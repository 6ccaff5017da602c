/*
 * Styles a superflex image-group component from its layout metadata and picks its layout by
 * variant. applyMeta runs three steps on the inflated view. It styles the caption editor when the
 * meta has a caption object, and it colors the horizontal scroll bar when it has a slideBar
 * object. It then always hands off to ComponentMetaManager.applyLocationMeta. getLayoutResId
 * chooses the collage or slide layout whose view ids those lookups depend on.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.superflex

import android.annotation.SuppressLint
import android.view.View
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.stylizer.theme.setColorIfPresent
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLayoutParams
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView

object SuperflexImageGroup : ComponentMetaManager {
    @SuppressLint("RtlHardcoded")
    override fun applyMeta(
        key: EditorKey,
        view: View,
        layoutMeta: LayoutBaseMetaAttrs,
        variant: String
    ) {
        val caption = layoutMeta.getObjectOrNull("caption")

        if (caption != null) {
            // Unlike the scroll-view lookup below, this lookup is not null-safe, so the caption id
            // is expected in the layout whenever the meta has a caption.
            val captionView: BackgroundEditText =
                view.findViewById(EditorResources.EditorIds.caption)

            applyLayoutParams(captionView, caption)
            applyTextAlignment(captionView, caption["textAlign"])

            // The caption font is styled under the "image" component name passed to
            // applyTextStyle.
            caption.getObjectOrNull("font")?.let { captionStyle ->
                applyTextStyle(
                    captionView,
                    captionStyle,
                    key,
                    "image"
                )
            }

            // lineHeight is stored as a string, so a value that doesn't parse as a float, such as
            // "1.5em", is ignored.
            caption["lineHeight"]?.toFloatOrNull()?.let { applyLineHeight(captionView, it) }

            // Placeholder styling only affects the hint: fontColor sets the hint text color, and
            // backgroundColor goes to hintBackgroundColor through setColorIfPresent.
            caption.getObjectOrNull("placeholder")?.let { placeholder ->
                placeholder.getObjectOrNull("font")?.let { font ->
                    font["fontColor"]?.let { fontColor ->
                        captionView.setHintTextColor(ColorUtils.parseColorOrDefault(fontColor))
                    }
                    captionView::hintBackgroundColor.setColorIfPresent(font["backgroundColor"])
                }
            }
        }

        val slideBar = layoutMeta.getObjectOrNull("slideBar")
        if (slideBar != null) {
            // If the layout has no horizontal scroll view, the slideBar settings are skipped
            // without error.
            view.findViewById<SingleTabHorizontalScrollView>(EditorResources.EditorIds.horizontal_scroll)
                ?.also { scrollView ->
                    scrollView.thumbColor = ColorUtils.parseColorOrDefault(slideBar["barColor"])
                    scrollView.trackColor = ColorUtils.parseColorOrDefault(slideBar["backgroundColor"])
                }
        }

        // Runs last for every variant, even when neither caption nor slideBar is present.
        ComponentMetaManager.applyLocationMeta(key, view, layoutMeta)
    }


    override fun getLayoutResId(name: String, variant: String, meta: ComponentMeta?): Int {
        // Only the variant decides the layout; name and meta are not consulted, and any other
        // variant gets the unknown-component layout.
        return when (variant) {
            "collage" -> EditorResources.layout.se_ct_component_imagegroup_collage_superflex
            "slide" -> EditorResources.layout.se_ct_component_imagegroup_slide_superflex
            else -> EditorResources.layout.se_ct_component_unknown
        }
    }
}
