/*
 * Lays out up to three image cells side by side in a LinearLayout so they share one height. Each
 * cell's width comes from its image's widthPercentage. setImages works out the usable strip width
 * from the content width minus the item's margins and the cells' left padding. From that it
 * derives a common height from the images' aspect ratios, sizes each cell, and hands it to
 * loadStripImage. loadStripImage builds an image request at the cell size, picks the animated or
 * plain loader and reports the result through the overridable onImageLoaded and onImageFailed
 * hooks. Subclasses supply the strip layout, the cells, the badges and the caching choice.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.editor.binding.LinkHandler
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.viewmodel.ImageSetViewModel
import app.document.component.ImageComponent
import java.io.File
import kotlin.math.roundToInt

abstract class ImageStripViewHolder<T : ImageSetViewModel> (
    view: View,
    protected val imageKey: String,
) : SEBaseViewHolder<T>(view), LinkHandler {

    override val containerView get() = itemView

    protected abstract fun shouldCacheInMemory(): Boolean

    protected abstract fun getStripLayout(): LinearLayout

    protected abstract fun getImageCell(index: Int): ViewGroup?

    protected abstract fun findGifBadge(cell: View): View?

    protected abstract fun findLinkBadge(cell: View): View

    override fun onBind(model: T) {
        super.onBind(model)

        updateLink(link = model.initialContentMode)

        setImages(model.getImages())
    }

    @EditorTarget
    protected open fun updateLink(link: String?) {
        dispatchLink(link, viewModel)
    }

    protected fun setImages(images: List<ImageComponent>) {
        // Sums width/height over all images, for example 400x200 and 300x300 give 2.0 + 1.0 = 3.0.
        // A zero height makes that term Infinity.
        var ratioSum = 0.0f
        for (image in images) {
            ratioSum += image.width.toFloat() / image.height
        }
        // Cell weights are the raw percentages, so a total of 100 makes each weight its percentage
        // share.
        getStripLayout().weightSum = 100.0f

        val spaceWidth = DocumentRecyclerView.computeContentWidth(itemView.context, viewModel)
        // Only MarginLayoutParams contribute start and end margins. Any other params, or none,
        // subtract 0.
        var stripWidth = spaceWidth -
                (itemView?.layoutParams?.let { params ->
                    when (params) {
                        is ViewGroup.MarginLayoutParams -> {
                            params.marginStart
                        }

                        else -> 0
                    }
                } ?: 0) -
                (itemView?.layoutParams?.let { params ->
                    when (params) {
                        is ViewGroup.MarginLayoutParams -> {
                            params.marginEnd
                        }

                        else -> 0
                    }
                } ?: 0)

        // Leave out the start padding of every used cell
        for (i in images.indices) {
            // One padding per image index, so images that have no cell (null) subtract nothing.
            stripWidth -= getImageCell(i)?.paddingLeft ?: 0
        }

        // The shared height is the one at which the images, kept at their aspect ratios, fill the
        // strip: a width of 900 over a sum of 3.0 gives 300. A NaN quotient, such as zero over a
        // ratio sum of zero, makes roundToInt throw; the failure is logged and the height falls
        // back to 1. Results below 1 are raised to 1.
        val averageHeight = runCatching {
            (stripWidth / ratioSum).roundToInt().coerceAtLeast(1)
        }.onFailure { throwable ->
            SEOneLogger.error(
                tag = "SEImageStripViewHolder.setImages",
                message = "Images: $images",
                throwable = throwable,
                report = true,
            )
        }.getOrDefault(1)

        // Go over group images one by one and set the height and width.
        // But width should be calculated against the parent layout
        for (i in 0 until 3) {
            val cell = getImageCell(i)
            if (cell == null) {
                continue
            }

            val image = images.getOrNull(i)
            val percentage = image?.widthPercentage
            // A cell without an image, or whose image has no widthPercentage, is removed from
            // layout with GONE.
            if (image == null || percentage == null) {
                cell.visibility = View.GONE
                continue
            }
            cell.visibility = View.VISIBLE

            // A strip of 900 with 40 percent gives 360. The result is never below 1.
            val width = (
                    (stripWidth.toDouble() * percentage / 100)
                        .roundToInt()
                        .coerceAtLeast(minimumValue = 1))

            // Assumes every cell sits directly in a LinearLayout; any other params type throws
            // ClassCastException.
            val cellLayoutParams = cell.layoutParams as LinearLayout.LayoutParams
            cellLayoutParams.weight = percentage.toFloat()
            cellLayoutParams.width = width
            cellLayoutParams.height = averageHeight
            cell.layoutParams = cellLayoutParams

            // Tags the image view with its cell index.
            cell.findViewById<ImageView>(R.id.image).tag = i
            loadStripImage(cell, image, averageHeight, width)
        }
    }

    protected open fun loadStripImage(cell: View, image: ImageComponent, height: Int, width: Int) {
        val thumbnail = cell.findViewById<ImageView>(R.id.image)

        val imagePath = image.getImagePath(imageKey, false)
        // The loader is chosen by shouldCacheInMemory(), not by the image itself. image.isGif()
        // only controls the badge below.
        val isGif = shouldCacheInMemory()

        val resource = imagePath?.let {
            when {
                // Non-URL paths load as Files. A null path makes the request data 0.
                LocalFileMapper.instance.isNotUrl(it) -> File(it)
                else -> imagePath
            }
        }

        val defaultSize = LimitedViewSizeResolver(maxSize = 4096, view = thumbnail)
        val request = ImageRequest.Builder(thumbnail.context).apply {
            data(resource ?: 0)
            target(thumbnail)
            size(defaultSize)
            if (resource is File) {
                // The key includes lastModified, so a changed local file gets a fresh memory-cache
                // entry.
                val cacheKey = buildCacheKey(resource.path, resource.lastModified())
                memoryCacheKey(cacheKey)
            }

            // Requests the image at exactly the cell size computed in setImages.
            size(width = width, height = height)
            // The value joins path, width and height, for example "path_360_300", so each size is
            // tagged separately.
            setParameter(STRIP_IMAGE_TAG, "${imagePath}_${width}_$height")
            listener(
                onSuccess = { _, _ ->
                    onImageLoaded(cell = cell, image = image, width = width, height = height)
                },
                onError = { _, _ ->
                    onImageFailed(cell = cell, image = image, width = width, height = height)
                }
            )
        }.build()

        val imageLoader = when {
            isGif -> thumbnail.context.getAnimatedImageLoader()
            else -> thumbnail.context.getImageLoader()
        }
        imageLoader.enqueue(request)

        // Link badge is shown only for a non-empty link. The GIF badge is optional per subclass.
        findLinkBadge(cell).isVisible = image.link.isNullOrEmpty() == false
        findGifBadge(cell)?.isVisible = image.isGif()
    }

    /**
     * Default hooks only log. Subclasses override them to react to the load result for a cell.
     */
    protected open fun onImageLoaded(cell: View, image: ImageComponent, height: Int, width: Int) {
        logPass()
    }

    protected open fun onImageFailed(cell: View, image: ImageComponent, height: Int, width: Int) {
        logPass()
    }

    companion object {
        const val STRIP_IMAGE_TAG = "strip_image"
    }
}
