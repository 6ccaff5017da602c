/*
 * Binds an image group and its caption. onBind pads the item for its initial content mode and
 * resets the optional horizontal scroll to the left edge. It turns on extend mode in the group
 * view only for the extend content mode. It then rebuilds the cell list from the view model's
 * images and shows the caption wrapper only when a caption is available. Subclasses supply the
 * three views, and thumbnailType selects which local and remote path variant each cell uses.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.Point
import android.view.View
import androidx.core.view.isVisible
import com.navercorp.android.fennonia.commons.view.SingleTabHorizontalScrollView
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.view.groupimage.SEGroupImageView
import com.navercorp.fennonia.core.view.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.core.viewmodel.ImageGroupViewModel

abstract class SEImageGroupViewHolder<ViewModel : ImageGroupViewModel>(
    itemView: View,
    val thumbnailType: String?,
) : SEBaseViewHolder<ViewModel>(itemView) {

    abstract val groupImageView: SEGroupImageView

    abstract val horizontalScrollView: SingleTabHorizontalScrollView?

    abstract val captionWrapper: View

    /**
     * Builds one cell per image in the view model's order and replaces the group view's list in a
     * single call. A 50 percent width becomes a 0.5 ratio, and a missing percentage becomes 0.0.
     */
    private fun bindImages() {
        val cellItems = mutableListOf<GroupImageCellItem>()

        viewModel.getImages().forEach {
            val cellItem = GroupImageCellItem(
                localPath = it.getImagePath(thumbnailType, omitType = false),
                imageSize = Point(it.width, it.height),
                widthRatio = it.widthPercentage?.div(100.0) ?: 0.0,
                remotePath = it.getRemotePath(thumbnailType),
                uploadFailed = it.uploadFailed,
            )
            cellItems.add(cellItem)
        }
        groupImageView.setImageList(cellItems)
    }

    /**
     * The check ignores case when comparing with the PAGEFULL and EXTEND values. Any other mode,
     * including an unknown one, counts as padded.
     */
    private fun hasSidePaddingLayout(contentMode: String): Boolean {
        return !(contentMode.equals(SEContentMode.PAGEFULL.value, true) ||
            contentMode.equals(SEContentMode.EXTEND.value, true))
    }

    open fun setItemViewPadding(contentMode: String) {
        // Set side space if layout isn't `pagefull` or `extend`.
        val sideSpace = itemView.resources.getDimensionPixelSize(R.dimen.se_component_side_space)

        // Side space goes on either the whole item or only the caption, never both. Padded layouts
        // inset the item and zero the caption's sides, and the other layouts do the reverse. Top
        // and bottom padding are always kept.
        if (hasSidePaddingLayout(contentMode)) {
            itemView.setPadding(
                /* left = */ sideSpace,
                /* top = */ itemView.paddingTop,
                /* right = */ sideSpace,
                /* bottom = */ itemView.paddingBottom,
            )
            captionWrapper.setPadding(
                /* left = */ 0,
                /* top = */ captionWrapper.paddingTop,
                /* right = */ 0,
                /* bottom = */ captionWrapper.paddingBottom,
            )
        } else {
            itemView.setPadding(
                /* left = */ 0,
                /* top = */ itemView.paddingTop,
                /* right = */ 0,
                /* bottom = */ itemView.paddingBottom,
            )
            captionWrapper.setPadding(
                /* left = */ sideSpace,
                /* top = */ captionWrapper.paddingTop,
                /* right = */ sideSpace,
                /* bottom = */ captionWrapper.paddingBottom,
            )
        }
    }

    override fun onBind(viewModel: ViewModel) {
        super.onBind(viewModel)

        // Set side space
        val contentMode = viewModel.initialContentMode
        setItemViewPadding(contentMode)

        // Reset scroll position
        horizontalScrollView?.scrollX = 0

        // Set extend mode
        groupImageView.setExtendMode(contentMode == SEContentMode.EXTEND.value)

        // Init image group
        bindImages()

        // Init caption wrapper
        captionWrapper.isVisible = viewModel.captionAvailable
    }
}
