/*
 * Sizes and decorates a video item's thumbnail, screen layer and caption from its model. onBind
 * first sets item and caption padding for the content mode. initSize then picks the thumbnail
 * scale type and a width based on the display width, shrinking it for small normal-mode videos,
 * and gives the thumbnail and screen a 16:9 height. The thumbnail is then loaded with Glide, the
 * screen layer is tinted, and the caption is shown or hidden. Subclasses provide the views, and
 * they can override initSize and setItemViewPadding.
 */
package com.navercorp.fennonia.core.viewholder

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.ResourceIds
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel

abstract class SEVideoViewHolder<T : SEVideoViewModel>(itemView: View) :
    SEBaseViewHolder<T>(itemView) {
    abstract val captionWrapper: View?
    abstract val thumbnail: ImageView
    abstract val screen: View?
    
    private fun drawBlackLayer(videoUrl: String?) {
        // onBind passes thumbnailPath here, so the screen color depends on whether that path is
        // non-blank.
        val color = if (videoUrl != null && !videoUrl.isBlank()) {
            ResourceIds.color.se_video_screen
        } else {
            CommonResources.color.black
        }
        screen?.setBackgroundColor(ContextCompat.getColor(itemView.context, color))
    }

    private fun getAvailableWidth(contentMode: String): Int {
        val sidePadding =
            if (hasSidePaddingLayout(contentMode)) itemView.resources.getDimensionPixelSize(R.dimen.se_component_side_space) else 0
        // The system display width is used, minus the side space on both sides. For example, 1080
        // px with 48 px side space gives 984.
        return Resources.getSystem().displayMetrics.widthPixels - sidePadding * 2
    }

    private fun hasSidePaddingLayout(contentMode: String): Boolean {
        // Only PAGEFULL and EXTEND, compared without case, lay out without side padding.
        return !contentMode.equals(SEContentMode.PAGEFULL.value, ignoreCase = true) &&
                !contentMode.equals(SEContentMode.EXTEND.value, ignoreCase = true)
    }

    private fun isVerticalVideo(viewModel: SEVideoViewModel): Boolean {
        // A zero dimension counts as not vertical. A square video counts as vertical.
        return viewModel.originalWidth != 0 &&
                viewModel.originalHeight != 0 &&
                viewModel.originalWidth <= viewModel.originalHeight
    }

    private fun maybeLoadThumbnailImage(visibleDocument: SEVideoViewModel) {
        // When thumbnailPath is null, no image request is made.
        visibleDocument.thumbnailPath?.let {
            Glide.with(thumbnail)
                .let { glide ->
                    glide.loadWithSafeDiskCache(
                        thumbnail.context,
                        it
                    )
                }
                .centerCrop()
                .into(thumbnail)
        }
    }

    open fun initSize(
        isVertical: Boolean,
        contentMode: String,
        width: Int,
        isSmallSizeVideo: Boolean
    ) {
        // Vertical videos are fitted whole inside the 16:9 box, and others are cropped to fill it.
        thumbnail.scaleType = if (isVertical) {
            ImageView.ScaleType.FIT_CENTER
        } else {
            ImageView.ScaleType.CENTER_CROP
        }

        var availableWidth = getAvailableWidth(contentMode)
        val valueOf169Ratio = 1.7777778f //16/9

        // width is multiplied by density and taken as a share of the screen width. For example,
        // 300 at density 3 is 900 px, and on a 1080 px screen with 984 available this gives
        // 984*900/1080 = 820.
        if (SEContentMode.NORMAL.value == contentMode && isSmallSizeVideo) {
            val screenWidth: Int = ScreenUtils.screenSize.widthPixels
            val contentWidth = availableWidth
            val videoRealWidth =
                (width * ScreenUtils.screenSize.density).toInt()

            val calculatedWidth = contentWidth * videoRealWidth / screenWidth

            // A calculated width wider than the content is ignored, so small videos are only ever
            // narrowed.
            if (calculatedWidth <= contentWidth) {
                availableWidth = calculatedWidth
            }
        }
        // The height is always width divided by 16:9, so 820 gives 461.
        val thumbnailHeight = (availableWidth / valueOf169Ratio).toInt()
        thumbnail.layoutParams.width = availableWidth
        thumbnail.layoutParams.height = thumbnailHeight
        screen?.layoutParams?.height = thumbnailHeight

        // With no caption wrapper, the method returns here and skips requestLayout.
        val layoutParams = captionWrapper?.layoutParams as ViewGroup.MarginLayoutParams? ?: return
        // The caption's width equals the thumbnail width minus its own horizontal margins.
        layoutParams.width = availableWidth - (layoutParams.leftMargin + layoutParams.rightMargin)
        itemView.requestLayout()
    }
    
    open fun setItemViewPadding(contentMode: String) {
        val padding =
            itemView.resources.getDimensionPixelSize(R.dimen.se_component_side_space)
        val hasSidePaddingLayout = hasSidePaddingLayout(contentMode)

        // In padded modes the item view carries the side space. In full-width modes the video
        // reaches the edges and the caption takes the side space instead. Top and bottom padding
        // are kept.
        if (hasSidePaddingLayout) {
            itemView.setPadding(
                padding,
                itemView.paddingTop,
                padding,
                itemView.paddingBottom
            )
            captionWrapper?.setPadding(
                0,
                captionWrapper?.paddingTop ?: 0,
                0,
                captionWrapper?.paddingBottom ?: 0
            )
        } else {
            itemView.setPadding(
                0,
                itemView.paddingTop,
                0,
                itemView.paddingBottom
            )
            captionWrapper?.setPadding(
                padding,
                captionWrapper?.paddingTop ?: 0,
                padding,
                captionWrapper?.paddingBottom ?: 0
            )
        }
    }
    
    override fun onBind(viewModel: T) {
        super.onBind(viewModel)
        val visibleDocument = viewModel

        val contentMode: String = visibleDocument.contentMode

        // Padding is applied before initSize, which works out widths from the same content mode.
        setItemViewPadding(contentMode)
        initSize(
            isVerticalVideo(visibleDocument),
            contentMode,
            visibleDocument.originalWidth,
            visibleDocument.isSmallVideo
        )

        maybeLoadThumbnailImage(visibleDocument)
        drawBlackLayer(visibleDocument.thumbnailPath)
        captionWrapper?.visibility =
            if (visibleDocument.captionAvailability) View.VISIBLE else View.GONE
    }
}
