/*
 * Shows an image component in a row. On each bind it dispatches the link, sizes the ImageView from
 * the component's original dimensions and the available content width, and enqueues an image load
 * on the context's image loader. A layout-change listener added on bind reruns the sizing whenever
 * the row's measured width changes. Subclasses supply the ImageView and tag layer, and the holder
 * itself listens to each load request.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.editor.binding.LinkHandler
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.view.SEImageRequestListener
import com.navercorp.fennonia.core.view.imagetag.SEImageTagDetailLayerContainer
import com.navercorp.fennonia.core.viewmodel.ImageViewModel
import java.io.File

abstract class SEImageViewHolder<T : ImageViewModel>
constructor(view: View): BaseViewHolder<T>(view),
    LinkHandler, SEImageRequestListener
{
    abstract val imageView: ImageView
    abstract val tagDetailLayer: SEImageTagDetailLayerContainer?

    override val containerView: View get() = itemView
    // The load callbacks only log.
    override fun onLoadSuccess() {
        logPass()
    }
    override fun onLoadFailure() {
        logPass()
    }

    // Width measured at the last resize, to skip redundant layout updates
    private var lastWidth = 0

    // Created lazily once per holder, so the same instance is passed on every bind. The width
    // check is posted to imageView rather than run inside the layout callback.
    private val layoutChangeListener by lazy {
        View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            imageView.post {
                applyLayoutWidth(view)
            }
        }
    }

    // Resizes only when the measured width differs from the last one. Example: 1080 followed by
    // 1080 does nothing, and 1080 followed by 720 resizes and stores 720.
    private fun applyLayoutWidth(view: View) {
        val width = view.measuredWidth
        if (width != lastWidth) {
            resizeImage(viewModel.initialContentMode, viewModel.component.width, viewModel.component.height)
            lastWidth = width
        }
    }

    // Paths that LocalFileMapper reports as not URLs load as File objects. Anything else,
    // including null, is passed as given.
    open fun loadImage(url: String?) {
        val view = imageView
        val model = when {
            url != null && LocalFileMapper.instance.isNotUrl(url) -> File(url)
            else -> url
        }

        // Build the request and enqueue it
        val request = with (ImageRequest.Builder(view.context)) {
            // A null url becomes 0, so the request data is never null.
            this.data(model ?: 0)
                .target(view)
                .size(LimitedViewSizeResolver(maxSize = 4096, view = view))

            // The cache key includes the file's modification time
            if (model is File) {
                // Only File loads get a custom memory cache key.
                memoryCacheKey(buildCacheKey(model.path, model.lastModified()))
            }
            this.placeholder(CommonResources.color.gray_f2)
            this.listener(this@SEImageViewHolder)
            build()
        }
        view.context
            .getImageLoader()
            .enqueue(request)
    }

    // Sets the ImageView's size to fit the content width while keeping the original aspect ratio.
    // A non-positive width or height sets both sizes to 0. Example: a content width of 1000 with a
    // 20 px margin leaves 960. For an uncapped 300x200 component where dpToPx(300) is 900, the
    // width is 900 and the height is 200 * 900/300 = 600.
    private fun resizeImage(srclink: String?,
                            originalWidth: Int,
                            originalHeight: Int) {
        var width = 0
        var height = 0
        if (originalWidth > 0 && originalHeight > 0) {
            width = DocumentRecyclerView.computeContentWidth(itemView.context, viewModel)
            width -= (itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin * 2 // There are margins on left and right
            // When shouldCapWidth is false, the original width is converted from dp and limited to
            // the available width. Otherwise the full available width is used.
            if (!shouldCapWidth(srclink)) {
                width = DimensionUtils.dpToPx(originalWidth).coerceAtMost(width)
            }
            val ratio = width.toFloat() / originalWidth
            height = (originalHeight * ratio).toInt()
        }
        val view = imageView
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    // The layout listener is added on each bind. The view is sized before the load is enqueued.
    override fun onBind(item: T) {
        super.onBind(item)
        itemView.addOnLayoutChangeListener(layoutChangeListener)

        bindImageUrl(item.initialContentMode)
        resizeImage(item.initialContentMode, item.component.width, item.component.height)
        loadImage(item.getImagePath(false))

        // Show crop indicator
        getItemLayer()?.visibility = if (item.isCroppable) View.VISIBLE else View.GONE
    }

    @EditorTarget
    open fun bindImageUrl(url: String?) {
        dispatchLink(url, viewModel)
    }
}
