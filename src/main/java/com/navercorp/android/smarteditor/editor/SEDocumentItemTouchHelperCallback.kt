/*
 * Handles drag-and-drop of document items. It draws the drop-position divider and the translucent
 * dragged bitmap, dims the dragged row, opens space at the drop target, and applies the drop to
 * the adapter. init must run before any of this, because it sets the lateinit divider and content
 * mode and the fixed header and footer counts. Drop-guide geometry comes from birdViewRules, which
 * adjusts the shared rect, using imageRect for side guides. TOP and BOTTOM drops move the item, or
 * extract a focused image from an image strip. LEFT and RIGHT combine images.
 */
package com.navercorp.android.smarteditor.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.SEDocumentItemTouchHelper
import com.navercorp.android.fennonia.editor.SEDocumentItemTouchHelper.DropGuideDirection
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.customspec.rules.SEBirdViewRules
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.utils.ImageStripInteractionUtils
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

import androidx.annotation.Px

import kotlin.math.roundToInt

internal class SEDocumentItemTouchHelperCallback(private val birdViewRules: SEBirdViewRules) :
    SEDocumentItemTouchHelper.Callback {

    private lateinit var divider: Drawable
    private val paint = Paint()
    private val rect = Rect()
    private val imageRect = Rect()
    /**
     * Counts of fixed items at the start and end of the adapter. onDrop and move reject positions
     * inside these bands.
     */
    private var fixedHeaderSize = 0
    private var fixedFooterSize = 0
    private lateinit var imageStripContentMode: SEContentMode

    override fun init(
        documentView: SEEditorDocumentView,
        fixedHeaderSize: Int,
        fixedFooterSize: Int,
        imageStripContentMode: SEContentMode,
    ) {
        // The !! throws if the drawable cannot be resolved.
        divider = ContextCompat.getDrawable(documentView.context, R.drawable.se_component_drop_position_indicator)!!
        this.fixedHeaderSize = fixedHeaderSize
        this.fixedFooterSize = fixedFooterSize
        this.imageStripContentMode = imageStripContentMode
    }

    override fun onDrawLines(
        canvas: Canvas,
        documentView: SEEditorDocumentView,
        dropGuideDirection: DropGuideDirection?,
        dropTarget: BaseViewHolder<*>
    ) {
        canvas.save()

        val targetView = dropTarget.itemView.findViewWithTag<View>("long_press_target")
        // rect is a reused scratch buffer. It is seeded with the tagged view's hit rect, or zeros
        // when no view carries the tag, before the rules adjust it.
        targetView?.getHitRect(rect) ?: rect.set(0, 0, 0, 0)

        when (dropGuideDirection) {
            DropGuideDirection.TOP -> birdViewRules.setDropGuideRectForTop(
                rect, documentView, dropTarget, dividerSize
            )
            DropGuideDirection.BOTTOM -> birdViewRules.setDropGuideRectForBottom(
                rect, documentView, dropTarget, dividerSize
            )
            // Side guides also need the image bounds, so imageRect is refreshed before the rules
            // run.
            DropGuideDirection.LEFT -> {
                updateImageRect(dropTarget)
                birdViewRules.setDropGuideRectForLeft(rect, documentView, dropTarget, dividerSize, imageRect)
            }
            DropGuideDirection.RIGHT -> {
                updateImageRect(dropTarget)
                birdViewRules.setDropGuideRectForRight(rect, documentView, dropTarget, dividerSize, imageRect)
            }
            else -> {}
        }

        divider.bounds = rect
        divider.draw(canvas)

        canvas.restore()
    }

    override fun onDrawSelectedViewOver(
        canvas: Canvas,
        documentView: SEEditorDocumentView,
        posX: Float,
        posY: Float,
        selectedBitmap: Bitmap
    ) {
        // Centers the bitmap on the pointer, but only posY is divided by scale. For example, posY
        // 300 with scale 0.5 and a 100-px-tall bitmap gives top 600 − 50 = 550.
        val left = posX - selectedBitmap.width / 2F
        val top = (posY / birdViewRules.scale) - selectedBitmap.height / 2F
        // ghostAlpha is treated as a fraction of 255; for example, 0.5 gives 127.5, which rounds
        // to 128.
        paint.alpha = (255F * birdViewRules.ghostAlpha).roundToInt()
        canvas.drawBitmap(selectedBitmap, left, top, paint)
    }

    override fun onDrop(
        documentView: SEEditorDocumentView,
        selectedViewModel: SEBaseViewModel<*>,
        dropTarget: BaseViewHolder<*>,
        selectedPosition: Int,
        dropGuideDirection: DropGuideDirection?,
    ) {
        // Drops are ignored silently when the adapter is not a SEEditorDocumentAdapter.
        val adapter = documentView.adapter as? SEEditorDocumentAdapter ?: return
        // Aborts when the adapter's current position for the model differs from the position
        // captured at drag start.
        if (selectedPosition != adapter.getPosition(selectedViewModel)) return
        val targetPosition = dropTarget.bindingAdapterPosition
        // Only the header band is checked here. The footer bound is enforced later, by move, for
        // BOTTOM drops only.
        if (targetPosition < fixedHeaderSize) return

        SENClicks.send("rda*s.editorder")

        when (dropGuideDirection) {
            DropGuideDirection.TOP -> {
                processDropToTop(adapter, selectedViewModel, selectedPosition, targetPosition, fixedHeaderSize)
            }
            DropGuideDirection.BOTTOM -> {
                // A BOTTOM drop inserts after the target, hence +1.
                processDropToBottom(adapter, selectedViewModel, selectedPosition, targetPosition + 1)
            }
            DropGuideDirection.LEFT, DropGuideDirection.RIGHT -> {
                processDropToSide(adapter, selectedPosition, dropGuideDirection, targetPosition)
            }
            else -> {}
        }
    }

    private fun processDropToTop(
        adapter: SEEditorDocumentAdapter,
        selectedViewModel: SEBaseViewModel<*>,
        selectedPosition: Int,
        targetPosition: Int,
        startDragAndDropablePosition: Int,
    ) {
        // Uses the slot before the target, except that a target at the first draggable position
        // maps to that position itself.
        val toIndex = if (targetPosition > startDragAndDropablePosition) {
            targetPosition - 1
        } else {
            startDragAndDropablePosition
        }
        // With a focused image, only that image is pulled out of the strip instead of moving the
        // whole strip.
        if (selectedViewModel is SEEditorImageStripViewModel && selectedViewModel.hasFocusedImage()) {
            ImageStripInteractionUtils.extractAndAddImage(adapter, selectedPosition, toIndex)
        } else {
            adapter.move(selectedPosition, toIndex)
        }
    }

    private fun processDropToBottom(
        adapter: SEEditorDocumentAdapter,
        selectedViewModel: SEBaseViewModel<*>,
        selectedPosition: Int,
        targetPosition: Int,
    ) {
        if (selectedViewModel is SEEditorImageStripViewModel && selectedViewModel.hasFocusedImage()) {
            ImageStripInteractionUtils.extractAndAddImage(adapter, selectedPosition, targetPosition)
        } else {
            move(adapter, selectedPosition, targetPosition)
        }
    }

    private fun processDropToSide(
        adapter: SEEditorDocumentAdapter,
        selectedPosition: Int,
        dropGuideDirection: DropGuideDirection?,
        targetPosition: Int,
    ) {
        // Any direction other than LEFT is treated as right.
        val isLeft = dropGuideDirection == DropGuideDirection.LEFT
        ImageStripInteractionUtils.combineImages(
            adapter,
            selectedPosition,
            targetPosition,
            isLeft,
            imageStripContentMode
        )
    }

    private fun move(adapter: SEEditorDocumentAdapter, selectedPosition: Int, targetPosition: Int) {
        // selectedPosition must lie strictly before the footer, while targetPosition may equal the
        // first footer slot. For example, with 10 items, 1 header and 1 footer, selected may be
        // 1..8 and target 1..9.
        if (selectedPosition < fixedHeaderSize
            || selectedPosition >= adapter.itemCount - fixedFooterSize
            || targetPosition < fixedHeaderSize
            || targetPosition > adapter.itemCount - fixedFooterSize
        ) return
        adapter.move(selectedPosition, targetPosition)
    }

    override fun setItemOffset(
        outRect: Rect,
        documentView: SEEditorDocumentView,
        dropGuideDirection: DropGuideDirection?,
        viewHolder: BaseViewHolder<*>,
        dropTarget: BaseViewHolder<*>,
    ) {
        // Only the drop target's row gets extra space, added on the side where the guide is drawn.
        if (viewHolder.bindingAdapterPosition != dropTarget.bindingAdapterPosition) return
        when (dropGuideDirection) {
            DropGuideDirection.TOP -> {
                outRect.top += dividerSize
            }
            DropGuideDirection.BOTTOM -> {
                outRect.bottom += dividerSize
            }
            else -> {}
        }
    }

    override fun setItemView(
        viewHolder: BaseViewHolder<*>,
        documentView: SEEditorDocumentView,
        selectedPosition: Int
    ) {
        val itemView = viewHolder.itemView
        // The original alpha is saved in a tag only once, so repeated calls never overwrite it
        // with the dimmed value.
        if (viewHolder.bindingAdapterPosition == selectedPosition) {
            if (itemView.getTag(R.id.preBirdViewAlpha) == null) {
                itemView.setTag(R.id.preBirdViewAlpha, itemView.alpha)
            }
            itemView.alpha = birdViewRules.draggingAlpha
        } else if (itemView.getTag(R.id.preBirdViewAlpha) != null) {
            itemView.alpha = itemView.getTag(R.id.preBirdViewAlpha) as Float
            itemView.setTag(R.id.preBirdViewAlpha, null)
        }
    }

    private fun updateImageRect(dropTarget: BaseViewHolder<*>) {
        // Leaves a zero rect when the target has no view tagged image_target.
        dropTarget.itemView.findViewWithTag<View>("image_target")?.getHitRect(imageRect)
            ?: imageRect.set(0, 0, 0, 0)
    }

    /**
     * Converted from 4 dp to pixels on every read.
     */
    @get:Px
    private val dividerSize: Int
        get() = DimensionUtils.dpToPx(DIVIDER_SIZE_DP)

    companion object {
        private const val DIVIDER_SIZE_DP = 4
    }
}
