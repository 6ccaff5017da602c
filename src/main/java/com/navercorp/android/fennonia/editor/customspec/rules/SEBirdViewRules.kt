/*
 * These open rules drive bird-view drag and drop. They place the drop guide rectangle beside or
 * between target items, render the dragged view into a ghost bitmap, and expose tunables for
 * scale, drag enablement and alpha. Each guide method writes into the caller's Rect instead of
 * returning a new one.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.annotation.FloatRange
import androidx.annotation.Px

import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.fennonia.core.viewholder.BaseViewHolder

open class SEBirdViewRules {
    /**
     * Expects rect.left to hold a base x. The guide is shifted by the image's left edge, is
     * dividerSize wide, and spans the target item's full height.
     */
    open fun setDropGuideRectForLeft(rect: Rect, documentView: SEEditorDocumentView, dropTarget: BaseViewHolder<*>, dividerSize: Int, imageRect: Rect) {
        rect.left += imageRect.left
        rect.right = rect.left + dividerSize
        rect.top = dropTarget.itemView.top
        rect.bottom = dropTarget.itemView.bottom
    }

    open fun setDropGuideRectForRight(rect: Rect, documentView: SEEditorDocumentView, dropTarget: BaseViewHolder<*>, dividerSize: Int, imageRect: Rect) {
        // A non-positive imageRect.right means no usable image edge, so the guide moves to the
        // rect's current right edge instead.
        if (imageRect.right > 0) {
            rect.left += imageRect.right
        } else {
            rect.left = rect.right
        }
        rect.right = rect.left + dividerSize
        rect.top = dropTarget.itemView.top
        rect.bottom = dropTarget.itemView.bottom
    }

    open fun setDropGuideRectForTop(rect: Rect, documentView: SEEditorDocumentView, dropTarget: BaseViewHolder<*>, dividerSize: Int) {
        // The span is screen width divided by birdViewScale, centred on the screen. For example, a
        // 1080 px screen with birdViewScale 0.5 gives left -540 and right 1620. The top guide sits
        // in the dividerSize band just above the target.
        rect.left = ((ScreenUtils.screenSize.widthPixels * (1 - 1 / documentView.birdViewScale)) / 2).toInt()
        rect.right = ((ScreenUtils.screenSize.widthPixels * (1 + 1 / documentView.birdViewScale)) / 2).toInt()
        rect.top = dropTarget.itemView.top - dividerSize
        rect.bottom = dropTarget.itemView.top
    }

    open fun setDropGuideRectForBottom(rect: Rect, documentView: SEEditorDocumentView, dropTarget: BaseViewHolder<*>, dividerSize: Int) {
        rect.left = ((ScreenUtils.screenSize.widthPixels * (1 - 1 / documentView.birdViewScale)) / 2).toInt()
        rect.right = ((ScreenUtils.screenSize.widthPixels * (1 + 1 / documentView.birdViewScale)) / 2).toInt()
        // The guide starts at the target's bottom edge and extends dividerSize downward.
        rect.top = dropTarget.itemView.bottom
        rect.bottom = rect.top + dividerSize
    }

    open fun createGhostForView(view: View, documentView: SEEditorDocumentView): Bitmap {
        // Bitmap.createBitmap throws if the view has zero width or height, so the view must
        // already be laid out. A view taller than ghostMaxHeight is drawn from its top and clipped
        // at the bottom.
        val ghost = Bitmap.createBitmap(view.width, view.height.coerceAtMost(ghostMaxHeight), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(ghost)
        view.draw(canvas)
        return ghost
    }

    open val scale: Float = 0.5f

    /** False keeps components from being dragged by a long press. */
    open val isDragEnabled: Boolean = true

    /**
     * Recomputed on each read as twice the current screen height in pixels.
     */
    @get:Px
    open val ghostMaxHeight: Int
        get() = ScreenUtils.screenSize.heightPixels * 2

    /**
     * Alpha applied while a drag is in progress, kept within 0 to 1.
     */
    @FloatRange(from = 0.0, to = 1.0)
    open val draggingAlpha: Float = 0.4f

    /**
     * Alpha for the ghost bitmap, kept within 0 to 1.
     */
    @FloatRange(from = 0.0, to = 1.0)
    open val ghostAlpha: Float = 0.8f
}
