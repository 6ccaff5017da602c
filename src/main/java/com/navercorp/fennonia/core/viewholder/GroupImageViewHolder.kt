/*
 * Binds an image-group view model into an SEGroupImageView. onBind passes initialContentMode
 * through updateLink to the LinkHandler, resets the tab scroller and sets extend mode. It then
 * rebuilds the cell list from the view model's images and shows the item layer only for editable
 * models.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.Point
import android.view.View
import androidx.core.view.isVisible
import app.editor.binding.LinkHandler
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.fennonia.core.accordion.AccordionSpec
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageView
import com.navercorp.fennonia.core.view.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.core.viewmodel.ImageGroupViewModel

abstract class GroupImageViewHolder<T : ImageGroupViewModel>(
    view: View,
    val imageKey: String?
) : BaseViewHolder<T>(view), LinkHandler {

    override val containerView
        get() = itemView

    abstract val imageGroupView: SEGroupImageView

    abstract val tabScrollView: SingleTabHorizontalScrollView?

    @EditorTarget
    protected open fun updateLink(link: String?) {
        dispatchLink(link, viewModel)
    }

    override fun onBind(model: T) {
        super.onBind(model)

        val contentMode: String? = model.initialContentMode
        updateLink(contentMode)

        // Puts a recycled holder's tab strip back at its start.
        tabScrollView?.scrollX = 0

        // Extend mode is on only when the content mode is EXTEND and the model is not inside an
        // accordion.
        imageGroupView.setExtendMode(
            contentMode == SEContentMode.EXTEND.value && !AccordionSpec.isAccordionInDocument(
                model,
                itemView.context
            )
        )

        bindImages()

        getItemLayer()?.isVisible = model.isEditable()
    }

    /**
     * Builds a new list on each bind, in the order getImages returns the images.
     */
    private fun bindImages() {
        val imageViewItems = arrayListOf<GroupImageCellItem>()
        for (image in viewModel.getImages()) {
            val size = Point(image.width, image.height)

            val item = GroupImageCellItem(
                /* source       = */ image.getImagePath(imageKey, false),
                /* sourceSize   = */ size,
                /* widthRatio   = */ image.widthPercentage?.run { this.toDouble() / 100 } ?: 0.0,
                /* link         = */ image.getRemotePath(imageKey),
                uploadFailed = image.uploadFailed
            )
            imageViewItems.add(item)
        }
        imageGroupView
            .setImageList(imageViewItems)
    }
}
