/*
 * Toolbar badge variant that shows a beta marker instead of the new-feature dot. It always reports
 * the badge as showable and makes confirmation do nothing, so confirming never dismisses the
 * marker. Both keys are empty.
 */
package com.navercorp.android.fennonia.editor.newfeature.toolbarBadge

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.R

interface SEToolbarItemBetaBadgePresentable: SEToolbarItemBadgePresentable {
    override val itemKey: String
        get() = ""
    override val featureKey: String
        get() = ""

    /**
     * Shifts the marker 9dp right and 0.67dp down from its laid-out position.
     */
    override fun createBadge(context: Context): View {
        return ImageView(context).apply {
            setImageResource(R.drawable.se_ic_beta)
            translationX = DimensionUtils.dpToPx(9).toFloat()
            translationY = DimensionUtils.dpToPx(0.67).toFloat()
        }
    }

    /**
     * Aligns the marker's end with the icon's end. Its top and bottom are both tied to the icon's
     * top, so ConstraintLayout centres it vertically on that edge.
     */
    override fun generateLayoutParams(
        container: ViewGroup,
        anchorView: View,
    ): ViewGroup.LayoutParams {
        if (anchorView.id == View.NO_ID) anchorView.id = R.id.se_toolbar_item_badge_anchor
        @Suppress("RemoveRedundantQualifierName")
        when (container) {
            is androidx.constraintlayout.widget.ConstraintLayout -> {
                return androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    endToEnd = anchorView.id
                    topToTop = anchorView.id
                    bottomToTop = anchorView.id
                }
            }
            else -> throw IllegalStateException("Only ConstraintLayout is supported. Implement other layouts yourself if needed.")
        }
    }

    /**
     * Ignores both the caller's rule and any stored confirmed or expired state.
     */
    override fun shouldShowBadge(itemRulesCanExpose: Boolean, context: Context): Boolean {
        return true
    }

    /**
     * Empty, so confirming neither removes the view nor writes any preference.
     */
    override fun confirmNewFeatureBadge() {}
}
