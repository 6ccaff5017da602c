/*
 * Redirects the animation of one chosen webtoon image so it slides from a given view's on-screen
 * position. setTarget records that view and an adapter position. The next add, move or change
 * whose holders all match that position becomes a move from the view's translation. The target is
 * then cleared, so the redirect happens once. Every other animation resets the holders'
 * translationZ to 0 and uses the default behaviour.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class SEWebtoonItemAnimator: DefaultItemAnimator() {

    private var targetView: View? = null
    private var targetPosition: Int? = null

    fun clearTarget() {
        targetView = null
        targetPosition = null
    }

    fun setTarget(targetView: View?, position: Int?) {
        this.targetView = targetView
        this.targetPosition = position
    }

    /**
     * Returns true when it started the redirected move itself; otherwise it returns whatever the
     * default animation returns. A null holder fails the check, and for a change both holders must
     * match the target position.
     */
    private fun runAnimations(
        toX: Int,
        toY: Int,
        holders: Array<out RecyclerView.ViewHolder?>,
        action: () -> Boolean
    ): Boolean {
        if(targetView != null && holders.all {
            it is WebtoonImageViewHolder && it.bindingAdapterPosition == targetPosition
        }) {
            val targetView = this.targetView ?: return false
            // The target is cleared before animating, so a second matching call falls through to
            // the default path.
            clearTarget()
            // distinct() stops a change that uses one holder as both old and new from being
            // animated twice.
            for(holder in holders.distinct()) {
                if(holder !is WebtoonImageViewHolder) continue
                // Lifts the sliding item above its neighbours; the default path puts it back to 0.
                holder.itemView.translationZ = 1.0f
                val image = holder.binding.webtoonImage
                // The start offset is the target view's rounded translation minus the image's
                // offset in its item. For example, translationX 120.4 and image.left 16 give fromX
                // 104.
                super.animateMove(
                    holder,
                    targetView.translationX.roundToInt() - image.left,
                    targetView.translationY.roundToInt() - image.top,
                    toX,
                    toY)
            }
            return true
        }

        for(holder in holders) holder?.itemView?.translationZ = 0.0f
        return action.invoke()
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        val image = (holder as? WebtoonImageViewHolder)
            ?.binding
            ?.webtoonImage

        // For an added image, the end point is the image's offset inside its item; other holders
        // use 0,0.
        return runAnimations(image?.left ?: 0, image?.top ?: 0, arrayOf(holder)) {
            super.animateAdd(holder)
        }
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {

        return runAnimations(toX, toY, arrayOf(holder)) {
            super.animateMove(holder, fromX, fromY, toX, toY)
        }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder?,
        newHolder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {

        return runAnimations(toX, toY, arrayOf(oldHolder, newHolder)) {
            super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
        }
    }

    /**
     * Returning false lets an updated item keep its holder instead of cross-fading two views.
     */
    override fun getSupportsChangeAnimations(): Boolean {
        return false
    }
}
