/*
 * Defines how a themed component picks its layout and styles an inflated item view from layout
 * meta. It also provides a shared routine for the location block. getLayoutResId must be
 * implemented, while applyMeta and apply default to doing nothing. applyLocationMeta reads the
 * "location" group once and styles three things in order: the location container, the map icon and
 * the address text.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import annotations.EditorCallbackMarker
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLayoutParams
import com.navercorp.android.fennonia.editor.stylizer.theme.applyLineHeight
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextStyle
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleModel
import com.navercorp.fennonia.core.stylizer.ColorUtils

interface ComponentMetaManager {

    /**
     * Every implementation must supply this; the bounce managers below return one fixed layout and
     * ignore all three arguments.
     */
    fun getLayoutResId(
        componentName: String,
        componentVersion: String,
        meta: ComponentMeta?,
    ): Int

    @EditorCallbackMarker
    fun applyMeta(
        key: EditorKey,
        itemView: View,
        docMeta: LayoutBaseMetaAttrs,
        componentVersion: String,
    ) {
        // do nothing
    }

    /**
     * The older managers' form (default, oblique and circle themes, through SECustomTheme): the layout's
     * style groups as maps (ComponentMeta.getLayout). Does nothing by default, as applyMeta.
     */
    fun apply(
        editorKey: EditorKey,
        itemView: View,
        style: Map<String, StyleModel>,
        layoutName: String,
    ) {
        // do nothing
    }

    companion object {
        fun applyLocationMeta(
            key: EditorKey,
            itemView: View,
            metaJson: LayoutBaseMetaAttrs
        ) {
            // With no location group nothing is touched, not even the container's layout params.
            val locationGroup = metaJson.getObjectOrNull("location") ?: return

            // Read once and shared by the icon's horizontal bias and the address alignment, so the
            // two always follow the same value.
            val location = locationGroup["textAlign"]

            applyLayoutParams(
                itemView.findViewById<View>(EditorResources.EditorIds.location_info_layout),
                locationGroup,
            )

            itemView.findViewById<ImageView>(EditorResources.EditorIds.mapIcon)
                ?.let { mapIcon ->
                    locationGroup.getObjectOrNull("icon")?.let { iconGroup ->
                        iconGroup["imageSrc"]?.let { imageSrc ->
                            SEEditorRegistry.getCustomSpecs(key).documentRules.requestImage(
                                itemView.context,
                                imageSrc,
                            ) { bitmap ->
                                if (bitmap != null) {
                                    mapIcon.setImageDrawable(bitmap)
                                }
                            }
                        }

                        // A missing imageColor, or one that parses to 0, leaves the icon's current
                        // tint untouched.
                        val tintColorValue = iconGroup["imageColor"]
                            ?.let { ColorUtils.parseColorOrDefault(it) }
                            ?.takeIf { it != 0 }

                        if (tintColorValue != null) {
                            mapIcon.imageTintList = ColorStateList.valueOf(tintColorValue)
                        }
                    }

                    // The icon must sit in a ConstraintLayout, since this cast throws for any
                    // other layout params type.
                    val params = mapIcon.layoutParams as ConstraintLayout.LayoutParams

                    // Example: "right" gives bias 1, so the icon is pinned to the end, and "left"
                    // gives 0; anything else, including a missing textAlign, centers it at 0.5.
                    params.horizontalBias = when (location) {
                        "left" -> 0f
                        "right" -> 1f
                        else -> 0.5f
                    }

                    mapIcon.layoutParams = params
                }

            itemView.findViewById<TextView>(EditorResources.EditorIds.mapAddress)
                ?.let { address ->
                    locationGroup.getObjectOrNull("font")?.let { font ->
                        applyTextStyle(address, font, key, "imageGroup")
                        applyTextAlignment(address, location)
                        // lineHeight comes from the location group, not the font group; a missing
                        // or non-numeric value falls back to 1.
                        applyLineHeight(
                            address,
                            locationGroup["lineHeight"]?.toFloatOrNull() ?: 1f
                        )
                    }
                }
        }
    }

}
