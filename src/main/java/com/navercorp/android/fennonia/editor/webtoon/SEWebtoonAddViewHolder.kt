/*
 * Binds the "add image" cell of the webtoon list, sizing its root and inner container from the
 * view model's current layout and the item's data. In horizontal layout the root fills the
 * parent's height. Otherwise it wraps its content, and if the item is last it also gets a bottom
 * margin computed from the screen height once the view has a measured height. Every bind first
 * resets that margin to zero, and the margin is then added again only when the conditions hold.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeWebtoonAddImageBinding

class SEWebtoonAddViewHolder(
    parent: ViewGroup,
    viewModel: SEWebtoonViewModel,
) : SEWebtoonViewHolder<SeWebtoonAddImageBinding, SEWebtoonAdd>(
    viewModel = viewModel,
    binding = SeWebtoonAddImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) {
    override fun bind(data: SEWebtoonAdd) {
        super.bind(data)

        binding.root.let {
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = if (viewModel.lastLayout == SEWebtoonLayout.Horizontal) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Reset on each bind because a recycled holder may still carry the margin that an
            // earlier bind set for a last item.
            layoutParams.bottomMargin = 0
            it.layoutParams = layoutParams
        }

        binding.container.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // containerRatio is passed as-is as the ConstraintLayout dimension ratio, which fixes
            // the container's aspect.
            layoutParams.dimensionRatio = data.containerRatio
            it.layoutParams = layoutParams
        }
        // INVISIBLE keeps the container's layout space while dragging, so the cell does not change
        // size.
        binding.container.visibility = if (data.draggingMode) View.INVISIBLE else View.VISIBLE

        // Leave room below the last item so it can be scrolled up to the middle of the screen
        if (viewModel.lastLayout != SEWebtoonLayout.Horizontal && data.isLastItem) {
            val view = binding.root
            // view.height is only reliable after a layout pass with no pending request; otherwise
            // the margin is computed in the next layout callback.
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                val availableHeight = ScreenUtils.screenSize.heightPixels - view.height
                val topBottomSpaces =
                    view.context.resources.getDimensionPixelOffset(R.dimen.se_common_gnb_height) +
                            view.context.resources.getDimensionPixelOffset(R.dimen.se_webtoon_list_vertical_space)
                // With a 2000 px screen, a 400 px view and 200 px of combined spaces: (2000 - 400
                // - 400) / 2 = 600. A zero or negative result is skipped, leaving the margin at 0.
                val bottomMargin = (availableHeight - topBottomSpaces * 2) / 2

                if (bottomMargin > 0) {
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = bottomMargin
                    view.layoutParams = params
                }
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the margin is computed only once; setting layoutParams
                        // below requests another layout, which would call this listener again.
                        v.removeOnLayoutChangeListener(this)

                        val availableHeight = ScreenUtils.screenSize.heightPixels - v.height
                        val topBottomSpaces =
                            v.context.resources.getDimensionPixelOffset(R.dimen.se_common_gnb_height) +
                                    v.context.resources.getDimensionPixelOffset(R.dimen.se_webtoon_list_vertical_space)
                        val bottomMargin = (availableHeight - (topBottomSpaces * 2)) / 2

                        if (bottomMargin > 0) {
                            val params = view.layoutParams as ViewGroup.MarginLayoutParams
                            params.bottomMargin = bottomMargin
                            view.layoutParams = params
                        }
                    }
                })
            }
        }
    }
}
