/*
 * On each bind, chooses between a full-bleed background with no side margins and a padded
 * background with shadow-width margins. The full-bleed one is used only for expanded models on
 * phones. The margins go to contentView and the drawable to backgroundView; either view may be
 * null and is then skipped.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.extfunc.isTablet
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel
import androidx.core.content.ContextCompat

open class ScheduleViewHolder(view: View) : BaseViewHolder<SEScheduleViewModel>(view) {
    open var contentView: View? = null
    open var backgroundView: View? = null

    override fun onBind(data: SEScheduleViewModel) {
        super.onBind(data)

        applyBackground()
    }

    private fun applyBackground() {
        val context = itemView.context
        val drawable: Drawable?
        val sidePadding: Int
        // Tablets always take the padded branch, whether or not the model is expanded.
        if (viewModel.isExpended && !context.isTablet()) {
            sidePadding = 0
            drawable = ContextCompat.getDrawable(
                context,
                R.drawable.se_component_container_background_with_no_side_paddings
            )
        } else {
            sidePadding = context.resources
                .getDimensionPixelSize(R.dimen.se_component_side_space_with_shadow)
            drawable = ContextCompat.getDrawable(context, R.drawable.se_component_container_background)
        }
        contentView?.run {
            // contentView must have MarginLayoutParams, or this cast throws.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = sidePadding
            params.marginEnd = sidePadding
            layoutParams = params
        }
        backgroundView?.background = drawable
    }
}
