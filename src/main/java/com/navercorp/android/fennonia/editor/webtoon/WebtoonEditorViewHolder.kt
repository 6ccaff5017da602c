/*
 * Binds the add-image cell of the webtoon editor list. The cell fills its parent's height in
 * horizontal layout and wraps its content otherwise. Its container takes the item's aspect ratio
 * and turns invisible while dragging, so it still keeps its space. When this is the last item and
 * the layout is not horizontal, a bottom margin is added once the view has been measured, padding
 * the list end with half the leftover screen height.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import editor.binding.WebtoonAddImageBinding
import com.navercorp.android.fennonia.commons.extfunc.getAvailableHeight
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.commons.R as CommonR

internal class WebtoonEditorViewHolder(
    parent: ViewGroup,
    viewModel: WebtoonEditorViewModel
) : BaseWebtoonViewHolder<WebtoonAddImageBinding, SEWebtoonAdd>(viewModel, WebtoonAddImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
    override fun bind(item: SEWebtoonAdd) {
        super.bind(item)

        // bottomMargin is reset to 0 on every bind because a recycled holder may still carry the
        // margin set when it was the last item.
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            height = when (viewModel.lastLayout) {
                SEWebtoonLayout.Horizontal -> ViewGroup.LayoutParams.MATCH_PARENT
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
            bottomMargin = 0
        }

        binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = item.containerRatio
        }

        binding.container.isInvisible = item.draggingMode

        if (viewModel.lastLayout != SEWebtoonLayout.Horizontal && item.isLastItem) {
            // Adds bottom space below the last item once its height is known.
            val ensureBottomGap = { view: View ->
                with(view) {
                    // Uses the view's measured height, which is only valid after layout, hence the
                    // deferral below.
                    val availableHeight = itemView.context.getAvailableHeight() - height
                    val baseGap = with(context.resources) {
                        getDimensionPixelOffset(CommonR.dimen.se_common_gnb_height) +
                                getDimensionPixelOffset(R.dimen.se_webtoon_list_vertical_space)
                    } * 2
                    // Example: available height 2000, view height 600, nav bar height 150 and list
                    // spacing 50 give a base gap of 400 and a margin of (1400 - 400) / 2 = 500.
                    val bottomMargin = (availableHeight - baseGap) / 2

                    // When the cell already fills the screen, the result is zero or negative and
                    // the margin stays at the 0 set above.
                    if (bottomMargin > 0) {
                        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            this.bottomMargin = bottomMargin
                        }
                    }
                }
            }

            // If the view is not yet laid out or a relayout is pending, its height is stale, so
            // the margin waits for the next layout pass.
            if (!binding.root.isLaidOut || binding.root.isLayoutRequested)
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        // Removed first so the listener runs only once; the margin change triggers
                        // another layout, which would otherwise call it again.
                        v.removeOnLayoutChangeListener(this)
                        ensureBottomGap(v)
                    }
                })
            else ensureBottomGap(binding.root)
        }
    }
}
