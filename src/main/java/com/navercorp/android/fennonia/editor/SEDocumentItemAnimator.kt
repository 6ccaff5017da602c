/*
 * Turns off add, remove and move animations for editor view holders while leaving every other
 * holder to DefaultItemAnimator's normal animations.
 */
package com.navercorp.android.fennonia.editor

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.fennonia.core.viewholder.SEBaseViewHolder

class SEDocumentItemAnimator : DefaultItemAnimator() {
    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        if (holder is SEBaseViewHolder<*> ) {
            // The finish is reported at once, with nothing queued, so the removed view disappears
            // immediately.
            dispatchRemoveFinished(holder)
            return true
        }
        return super.animateRemove(holder)
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        if (holder is SEBaseViewHolder<*> ) {
            dispatchAddFinished(holder)
            return true
        }
        return super.animateAdd(holder)
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        if (holder is SEBaseViewHolder<*> ) {
            // The view's translation is left untouched, so it stays at its laid-out position
            // instead of sliding from the old one.
            dispatchMoveFinished(holder)
            return true
        }
        return super.animateMove(holder, fromX, fromY, toX, toY)
    }
}
