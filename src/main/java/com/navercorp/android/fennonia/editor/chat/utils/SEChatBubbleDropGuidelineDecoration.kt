/*
 * Draws over the RecyclerView's items a guide line at the pending drop position, then the helper's
 * drag ghost. The owner sets dropTargetPosition as the drag moves. DROP_POSITION_NONE hides the
 * line, DROP_POSITION_FIRST puts it above the first laid-out child, and any other value puts it
 * below the child bound to that adapter position.
 */
package com.navercorp.android.fennonia.editor.chat.utils

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.chat.model.DROP_POSITION_FIRST
import com.navercorp.android.fennonia.editor.chat.model.DROP_POSITION_NONE

/**
 * A RecyclerView decoration to show a guide line where the drop will be for the ChatBubble.
 *
 * Needs the [dropTargetPosition] to know where the line should be shown;
 * a [dropTargetPosition] at [DROP_POSITION_NONE] hides the line.
 *
 * The [dndHelper] will be used to draw the ghost.
 */
class SEChatBubbleDropGuidelineDecoration(
    private val dndHelper: SEChatEditorDnDHelper,
    private val guideLineDrawable: Drawable
) : RecyclerView.ItemDecoration() {
    /**
     * onDrawOver only draws the line when this value is greater than DROP_POSITION_NONE, so lower
     * values also hide it.
     */
    var dropTargetPosition = DROP_POSITION_NONE

    private fun drawGuideLine(parent: RecyclerView, canvas: Canvas) {
        canvas.save()

        val rvChildCount = parent.childCount
        if (rvChildCount > 0) {
            for (rvChildIndex in 0 until rvChildCount) {
                val rvChild = parent.getChildAt(rvChildIndex)
                val holder = parent.getChildViewHolder(rvChild) ?: continue

                // Only children currently laid out are checked, so a target scrolled off screen
                // gets no line.
                if (holder.bindingAdapterPosition == dropTargetPosition ||
                    dropTargetPosition == DROP_POSITION_FIRST) {
                    val left: Int = parent.paddingLeft
                    val right: Int = parent.width - parent.paddingRight
                    val top: Int
                    val bottom: Int
                    if (dropTargetPosition == DROP_POSITION_FIRST) {
                        // The line starts 5dp above the child's top edge and extends down by the
                        // drawable's intrinsic height.
                        top = rvChild.top - DimensionUtils.dpToPx(5)
                        bottom = top + guideLineDrawable.intrinsicHeight
                    } else {
                        top = rvChild.bottom + DimensionUtils.dpToPx(5)
                        bottom = top + guideLineDrawable.intrinsicHeight
                    }
                    guideLineDrawable.setBounds(left, top, right, bottom)
                    guideLineDrawable.draw(canvas)
                    // Stops at the first match so at most one line is drawn.
                    break
                }
            }
        }

        canvas.restore()
    }

    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)

        if (dropTargetPosition > DROP_POSITION_NONE) {
            drawGuideLine(parent, canvas)
        }

        // The ghost is drawn on every pass and after the line, so it sits above the line even when
        // no drop target is set.
        dndHelper.drawGhost(canvas)
    }
}
