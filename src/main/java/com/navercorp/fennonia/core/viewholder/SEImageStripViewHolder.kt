/*
 * Lays out up to three images side by side in a horizontal LinearLayout and loads each one at a
 * computed size. onBind first sets the side padding for the content mode, then sizes the images,
 * because setImages reads the itemView padding that was just set. All images share one height,
 * derived from the sum of their aspect ratios, and each width comes from its widthPercentage.
 * Subclasses supply the container, caption and per-slot views, and can react to each load through
 * the success and failure hooks.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.commons.util.pass
import com.navercorp.android.fennonia.document.component.ImageComponent
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewmodel.SEImageStripViewModel
import kotlin.math.roundToInt

abstract class SEImageStripViewHolder<T : SEImageStripViewModel>(
    itemView: View,
    val thumbnailType: String,
) : SEBaseViewHolder<T>(itemView) {

    /**
     * Called for every slot 0..2 and for each component index. The returned layout must contain
     * R.id.image and use LinearLayout.LayoutParams, because setImages casts to that type.
     */
    abstract fun getImage(index: Int): ViewGroup

    /**
     * Returns the marker inside the given slot. loadImage shows it only when the image has a link.
     */
    abstract fun linkMarker(imageLayout: View): View

    /**
     * Requests the thumbnail center-cropped and decoded at exactly widthByRatio x heightByRatio,
     * the same size set on the slot's layout params.
     */
    open fun loadImage(
        imageLayout: View,
        currentItem: ImageComponent,
        heightByRatio: Int,
        widthByRatio: Int,
    ) {
        val image: ImageView = imageLayout.findViewById(R.id.image)

        Glide.with(image)
            .loadWithSafeDiskCache(image.context, currentItem.getImagePath(thumbnailType, false))
            .centerCrop()
            .override(widthByRatio, heightByRatio)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    onImageLoadFailed(
                        imageLayout = imageLayout,
                        currentItem = currentItem,
                        heightByRatio = heightByRatio,
                        widthByRatio = widthByRatio,
                    )
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target after the hook runs.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    onImageLoadSuccess(
                        imageLayout = imageLayout,
                        currentItem = currentItem,
                        heightByRatio = heightByRatio,
                        widthByRatio = widthByRatio,
                    )
                    // Returning false lets Glide still set the drawable into the ImageView; the
                    // hook only observes the result.
                    return false
                }
            }).into(image)

        val link = linkMarker(imageLayout)
        // Set right away, whatever the load outcome: hidden for a null or empty link.
        link.isVisible = !currentItem.link.isNullOrEmpty()
    }

    /**
     * Default no-op hook. It gets the same sizes that were used for the request.
     */
    open fun onImageLoadFailed(
        imageLayout: View,
        currentItem: ImageComponent,
        heightByRatio: Int,
        widthByRatio: Int,
    ) {
        pass()
    }

    open fun onImageLoadSuccess(
        imageLayout: View,
        currentItem: ImageComponent,
        heightByRatio: Int,
        widthByRatio: Int,
    ) {
        pass()
    }

    /**
     * True for any mode except PAGEFULL or EXTEND, compared ignoring case. For example, "pagefull"
     * gives false.
     */
    private fun hasSidePaddingLayout(contentMode: String): Boolean {
        val pageFullMode = SEContentMode.PAGEFULL.value
        val extendMode = SEContentMode.EXTEND.value

        return !pageFullMode.equals(contentMode, true) &&
                !extendMode.equals(contentMode, true)
    }

    override fun onBind(viewModel: T) {
        super.onBind(viewModel)
        // Must run before setImages, which subtracts itemView.paddingLeft/Right from the screen
        // width.
        setItemViewPadding(viewModel.visibleContentMode)
        setImages(viewModel.images)
    }

    abstract val imagesContainer: LinearLayout
    abstract val captionWrapper: View

    open fun setItemViewPadding(contentMode: String) {
        val defaultSpace = itemView.resources.getDimensionPixelSize(R.dimen.se_component_side_space)

        // Padded modes inset the whole item and leave the caption flush. Unpadded modes let the
        // images span edge to edge and inset only the caption. Top and bottom padding are kept
        // either way.
        if (hasSidePaddingLayout(contentMode)) {
            // 양쪽 페딩 있는 레이아웃
            itemView.setPadding(
                defaultSpace,
                itemView.paddingTop,
                defaultSpace,
                itemView.paddingBottom
            )
            captionWrapper.setPadding(
                0,
                captionWrapper.paddingTop,
                0,
                captionWrapper.paddingBottom
            )
        } else {
            // 양쪽 페딩 없는 레이아웃
            itemView.setPadding(
                0,
                itemView.paddingTop,
                0,
                itemView.paddingBottom
            )
            captionWrapper.setPadding(
                defaultSpace,
                captionWrapper.paddingTop,
                defaultSpace,
                captionWrapper.paddingBottom
            )
        }
    }

    private fun setImages(imageComponents: List<ImageComponent>) {
        // Sums the width/height ratios. For example, a 4:3 image and a 1:1 image give 1.333 + 1 =
        // 2.333.
        var imagesRatioSum = 0f
        for (component in imageComponents) {
            imagesRatioSum += component.width.toFloat() / component.height
        }
        // With a sum of 100, each widthPercentage acts directly as a percent of the row.
        imagesContainer.weightSum = 100f

        val screenSize = ScreenUtils.screenSize
        // Available width is the screen width minus the item's side padding and minus each slot's
        // left padding (the gaps between images).
        var extraWidth = screenSize.widthPixels - itemView.paddingLeft - itemView.paddingRight
        for (i in 0..imageComponents.lastIndex) {
            val imageLayout = getImage(i)
            extraWidth -= imageLayout.paddingLeft
        }

        // Shared height chosen so the images, at their own ratios, fill the width. For example,
        // 1000px / 2.333 ≈ 429px.
        val fullHeight = (extraWidth / imagesRatioSum).roundToInt()

        // Always walks all three slots, so slots beyond the list are hidden (GONE) rather than
        // showing a previous bind's image.
        for (i in 0..2) {
            val imageLayout = getImage(i)

            if (i < imageComponents.size) {
                imageLayout.visibility = View.VISIBLE
                val params = imageLayout.layoutParams as LinearLayout.LayoutParams
                // For example, 1000px at 60% gives 600px. widthPercentage must be non-null here,
                // or the !! throws.
                val width = (extraWidth * imageComponents[i].widthPercentage!! / 100.0).roundToInt()
                // Weight and explicit width are both set from the same percentage.
                params.weight = imageComponents[i].widthPercentage!!.toFloat()
                params.width = width
                params.height = fullHeight
                loadImage(
                    imageLayout = imageLayout,
                    currentItem = imageComponents[i],
                    heightByRatio = fullHeight,
                    widthByRatio = width,
                )
            } else {
                imageLayout.visibility = View.GONE
            }
        }
    }
}
