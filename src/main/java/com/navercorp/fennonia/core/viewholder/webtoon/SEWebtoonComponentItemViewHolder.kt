/*
 * Shows one webtoon image in a RecyclerView row and loads it through Coil only while the row is on
 * screen, unless the holder fits its content or the item asks to keep its image. bind stores the
 * item and key suffix, sets the row and image sizes, and adds a layout callback that makes the
 * first visibility check. While the draw listener is registered, every draw pass runs the same
 * check. checkVisibility compares on-screen state with the stored visible flag; it calls loadImage
 * when the row appears and sends an image request with data 0 when it leaves. registerDrawListener
 * and unregisterDrawListener are meant to be called as a pair.
 */
package com.navercorp.fennonia.core.viewholder.webtoon

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.material.WebtoonImageBinding
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.Transformation
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.view.SEImageRequestListener
import com.navercorp.fennonia.core.viewmodel.WebtoonRulesViewModel
import java.io.File

open class SEWebtoonComponentItemViewHolder(
    private val fitContent: Boolean,
    group: ViewGroup,
    val binding: WebtoonImageBinding = DataBindingUtil.inflate(
        LayoutInflater.from(group.context),
        R.layout.se_component_webtoon_image,
        group,
        false
    )
): RecyclerView.ViewHolder(binding.root), ViewTreeObserver.OnDrawListener, SEImageRequestListener {

    companion object {
        const val CACHE_SIZE: Int = 5
    }

    /**
     * Set by bind; loadImage returns early while this is null.
     */
    private var item: SEWebtoonComponentItem? = null
    /**
     * Becomes part of the view-tag key, so a different suffix makes the same path load again.
     */
    private var imageKeySuffix: String? = null

    open fun bind(item: SEWebtoonComponentItem, imageKeySuffix: String?, rules: WebtoonRulesViewModel) {
        this.item = item
        this.imageKeySuffix = imageKeySuffix

        // With fitContent the row fills its parent; otherwise its height follows the image's
        // aspect ratio.
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = if (fitContent) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.image.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = if (fitContent) ConstraintLayout.LayoutParams.MATCH_PARENT else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT

            dimensionRatio = if (fitContent) {
                null
            } else {
                // Caps the ratio at 5:1. For example, 1000x150 gives 1000/5 = 200, which is at
                // least 150, so "5:1" is used; 1000x300 keeps "1000:300".
                if (item.width.toFloat() / 5.0f >= item.height.toFloat()) {
                    "5:1"
                } else {
                    "${item.width}:${item.height}"
                }
            }
        }

        // The visible rect is only meaningful once the view has a layout, so the first check waits
        // for it.
        binding.image.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                v.removeOnLayoutChangeListener(this)  // 한번만 실행되도록
                checkVisibility()
            }
        })
    }

    /**
     * Last result of getGlobalVisibleRect; only a change in it triggers a load or clear.
     */
    private var visible: Boolean = false

    private val visibleRect by lazy { Rect() }
    private var drawObserver: ViewTreeObserver? = null

    /**
     * When fitContent is set, checkVisibility loads without any visibility test, so no per-frame
     * listener is needed.
     */
    fun registerDrawListener() {
        if (fitContent) return

        drawObserver = itemView.viewTreeObserver.also {
            it.addOnDrawListener(this)
        }
    }

    fun unregisterDrawListener() {
        if (fitContent) return

        val currentObserver = drawObserver ?: return
        // Removing a listener from a ViewTreeObserver that is no longer alive throws, so that call
        // is skipped.
        if (currentObserver.isAlive) {
            currentObserver.removeOnDrawListener(this)
        }

        drawObserver = null
        // Reset so that after the next registration, the first visible check counts as a change
        // and loads again.
        visible = false
    }

    override fun onDraw() {
        checkVisibility()
    }

    fun loadImage() {
        val item = this.item ?: return

        val imagePath = item.path

        // Path, fit mode and suffix together identify what the view already shows.
        val imageKey = "$imagePath:$fitContent:${imageKeySuffix}"
        val previousImageKey = binding.image.getTag(R.id.image)
        // Skips the request only if the key matches and a drawable is still set, so a cleared view
        // reloads.
        if (previousImageKey == imageKey && binding.image.drawable != null) return

        binding.image.setBackgroundColor(item.backgroundColor)

        binding.image.setTag(R.id.image, imageKey)

        val imageView = binding.image
        val imageLoader = imageView.context.getImageLoader()

        val request = ImageRequest.Builder(imageView.context)
            .data(
                if (imagePath != null && LocalFileMapper.instance.isNotUrl(imagePath)) {
                    File(imagePath)
                } else {
                    imagePath ?: 0
                }
            )
            .target(imageView)
            .size(LimitedViewSizeResolver(4096, imageView))
            .transformations(PassThroughTransformation)
            .listener(this)
            .build()

        imageLoader.enqueue(request)
    }

    fun checkVisibility() {
        // These cases bypass visibility tracking; a repeat call stops at loadImage's key check.
        if (fitContent || item?.alwaysKeepImage == true) {
            loadImage()
            return
        }

        val nowVisible = itemView.getGlobalVisibleRect(visibleRect)
        // Only state changes pass, so a redraw with no change in visibility does nothing.
        if (visible == nowVisible) return

        visible = nowVisible

        if (visible) {
            loadImage()
        } else {
            // Hidden rows get a request with data 0 for the same view instead of keeping the
            // item's image.
            val imageView = binding.image
            val imageLoader = imageView.context.getImageLoader()
            val request = ImageRequest.Builder(imageView.context)
                .data(0)
                .target(imageView)
                .size(LimitedViewSizeResolver(4096, imageView))
                .build()
            imageLoader.enqueue(request)
        }
    }

    override fun onLoadSuccess() {
        logPass()
    }

    override fun onLoadFailure() {
        logPass()
    }

    /**
     * Returns the input bitmap unchanged.
     */
    private object PassThroughTransformation : Transformation {
        override val cacheKey: String = ""

        override suspend fun transform(input: Bitmap, size: Size): Bitmap {
            return input
        }
    }
}
