/*
 * Shows one thumbnail in an ImageView sized from the model's dp dimensions, inside a horizontal
 * scroll view. The first onBind installs a touch listener that sends gesture-detected events to
 * onTouchAction. Every bind then calls super.onBind and loads the image through the shared image
 * loader.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.core.viewmodel.ThumbnailViewModel
import java.io.File

abstract class SingleImageViewHolder(view: View): BaseViewHolder<ThumbnailViewModel>(view) {
    /**
     * Keeps the touch listener from being installed again when the holder is rebound.
     */
    private var shouldLoadTouchListener = true

    abstract fun getImageView(): ImageView

    abstract fun getScrollView(): HorizontalScrollView

    fun bindImage(data: ThumbnailViewModel) {
        val image = getImageView()

        (image.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Null thumbnail dimensions become 0 dp, which converts to 0 px.
            height = DimensionUtils.dpToPx(data.thumbnail.height ?: 0)
            width = DimensionUtils.dpToPx(data.thumbnail.width ?: 0)
        }.also { image.layoutParams = it }

        val thumbnail = getImageView()
        // local file paths are loaded as files, everything else as given
        val resource = data.thumbnail.src?.let {
            when {
                LocalFileMapper.instance.isNotUrl(it) -> File(it)
                else -> it
            }
        }
        val request = ImageRequest.Builder(thumbnail.context).apply {
            // A null src makes the request data 0.
            data(resource ?: 0)
            target(thumbnail)
            size(LimitedViewSizeResolver(view = thumbnail, maxSize = 4096))
            if (resource is File) {
                // The key includes lastModified, so a changed local file is not served from a
                // stale memory-cache entry.
                val cacheKey = buildCacheKey(resource.path, resource.lastModified())
                memoryCacheKey(cacheKey)
            }
        }.build()
        thumbnail.context.getImageLoader().enqueue(request)
    }

    override fun onBind(model: ThumbnailViewModel) {
        if (shouldLoadTouchListener) {
            shouldLoadTouchListener = false

            val gestureDetector = GestureDetector(itemView.context, SingleTapListener())
            // The listener consumes the event and calls onTouchAction only when the detector's
            // onTouchEvent returns true. Otherwise it returns false, so the scroll view handles
            // the event itself.
            getScrollView().setOnTouchListener { view: View, motionEvent: MotionEvent ->
                when {
                    gestureDetector.onTouchEvent(motionEvent) -> {
                        onTouchAction(view, motionEvent)
                        true
                    }
                    else -> false
                }
            }
        }

        // The listener is set up before super.onBind, and the image is loaded after it.
        super.onBind(model)

        bindImage(model)
    }
}
