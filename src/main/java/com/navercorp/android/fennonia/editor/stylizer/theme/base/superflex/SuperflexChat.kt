/*
 * Positions and tints the anchor image of a chat bubble component. applyMeta passes everything to
 * the interface's default handling, and getLayoutResId always returns the same chat layout.
 * applyAnchor first colors and loads the anchor image through the editor's document rules. It then
 * rebuilds ConstraintLayout connections among anchor, content and name for either bottom placement
 * or side placement, on the left or the right. The connections take effect only when the final
 * applyTo runs.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.superflex

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import annotations.EditorCallbackMarker
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes

object SuperflexChat : ComponentMetaManager {

    /**
     * Only this exact position string selects bottom placement; null or any other value selects
     * side placement.
     */
    const val POSITION_BOTTOM = "t-bottom"

    @EditorCallbackMarker
    override fun applyMeta(
        key: EditorKey,
        view: View,
        layoutAttrs: LayoutBaseMetaAttrs,
        layoutName: String
    ) {
        // No chat-specific styling is done here; the shared default implementation handles the
        // metadata.
        super.applyMeta(key, view, layoutAttrs, layoutName)
    }

    override fun getLayoutResId(
        layoutName: String,
        subLayoutName: String,
        meta: ComponentMeta?
    ): Int {
        // layoutName, subLayoutName and meta are ignored, so every variant inflates the same
        // layout.
        return EditorResources.layout.se_ct_component_chat_default
    }

    // <editor-fold desc="background / anchor">
    fun applyAnchor(
        key: EditorKey,
        view: View,
        anchor: ImageView,
        position: String?,
        anchorAttrs: MetaAttrs?,
        isRight: Boolean
    ) {
        // A single SRC_ATOP filter is built and reused for the loaded drawable and for the
        // fallback; with no "color" it is null.
        val parsedColor = anchorAttrs?.get("color")?.let {
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ColorUtils.parseColorOrDefault(it), BlendModeCompat.SRC_ATOP)
        }
        // The callback receives the loaded drawable, and the returned flag decides below whether
        // the anchor's current drawable is tinted instead.
        val loaded = SEEditorRegistry.getCustomSpecs(key).documentRules.requestImage(
            anchor.context,
            anchorAttrs?.get("src")
        ) { drawable ->
            if (drawable != null) {
                // Assigning a null parsedColor here clears any filter already on the loaded
                // drawable.
                drawable.colorFilter = parsedColor
                anchor.setImageDrawable(drawable)
            }
        }

        // When requestImage returns false, the drawable already in the anchor gets the color; a
        // null color leaves it unchanged.
        if (!loaded) {
            parsedColor?.let {
                anchor.drawable?.colorFilter = it
            }
        }

        // If the root is not a ConstraintLayout or has no content view, only the image styling
        // above is done.
        val rootLayout = view as? ConstraintLayout ?: return
        val content = rootLayout.findViewById<View>(EditorResources.EditorIds.content) ?: return

        // Cloning copies the current constraints, so only the connections set below change when
        // the set is applied.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        // Bottom placement puts the anchor under the content, sharing its end edge (right) or
        // start edge (left), with the anchor's margins taken from anchorAttrs.
        if (position == POSITION_BOTTOM) {
            if (isRight) {
                constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, anchorAttrs
                    ?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginRight(this)) } ?: 0)
                constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.END, EditorResources.EditorIds.anchor, ConstraintSet.END, 0) // align end
            } else {
                constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, anchorAttrs?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginLeft(this)) } ?: 0)
                constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.START, EditorResources.EditorIds.anchor, ConstraintSet.START, 0) // align start

            }
            // The anchor's top and the content's bottom point at each other, which chains the two
            // vertically; the anchor's bottom goes to the parent's bottom.
            constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.TOP, EditorResources.EditorIds.content, ConstraintSet.BOTTOM, anchorAttrs?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginTop(this)) } ?: 0)
            constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.BOTTOM, EditorResources.EditorIds.anchor, ConstraintSet.TOP, 0)
            constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, anchorAttrs?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginBottom(this)) } ?: 0)
            // The content's existing top margin is carried into the new constraint, or 0 when its
            // params carry no margins.
            constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.TOP, EditorResources.EditorIds.name, ConstraintSet.BOTTOM, (content.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) // keep top margin
        } else {
            // Side placement pins the name label 8 dp from the parent edge on the anchor's side
            // and puts the content next to the anchor.
            if (isRight) {
                constraintSet.connect(EditorResources.EditorIds.name, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, DimensionUtils.dpToPx(8)) // right margin 8
                constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, anchorAttrs
                    ?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginRight(this)) } ?: 0)
                // The content's end meets the anchor's start, so on the right the anchor sits
                // outside the bubble's edge.
                constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.END, EditorResources.EditorIds.anchor, ConstraintSet.START, 0)
            } else {
                constraintSet.connect(EditorResources.EditorIds.name, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, DimensionUtils.dpToPx(8)) // left margin 8
                constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, anchorAttrs
                    ?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginLeft(this)) } ?: 0)
                constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.START, EditorResources.EditorIds.anchor, ConstraintSet.END, 0)
            }

            // The anchor's top and bottom are both tied to the content, and the 0 bias keeps it at
            // the content's top plus marginTop instead of centering it.
            constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.TOP, EditorResources.EditorIds.content, ConstraintSet.TOP, anchorAttrs?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginTop(this)) } ?: 0)
            constraintSet.connect(EditorResources.EditorIds.anchor, ConstraintSet.BOTTOM, EditorResources.EditorIds.content, ConstraintSet.BOTTOM, anchorAttrs?.run { DimensionUtils.dpToPx(StyleAttributes.getMarginBottom(this)) } ?: 0)
            constraintSet.setVerticalBias(EditorResources.EditorIds.anchor, 0f)
            constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.TOP, EditorResources.EditorIds.name, ConstraintSet.BOTTOM, (content.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) // keep top margin
            // The content's bottom is tied to the parent, keeping its existing bottom margin or 0.
            constraintSet.connect(EditorResources.EditorIds.content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, (content.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) // keep bottom margin
        }
        // Nothing changes on screen until the set is written back to the root layout here.
        constraintSet.applyTo(rootLayout)
    }
    // </editor-fold>

}
