/*
 * Shows one webtoon image in a RecyclerView row, laid out either horizontally or vertically. bind
 * stores the item and ratio, sizes the row and image, and adds a one-shot layout listener whose
 * first callback runs updateImageVisibility. Vertical holders also rely on the adapter calling
 * onAttachedToWindow and onDetachedFromWindow, which add and remove a draw listener; every draw
 * re-checks whether the row is on screen. The image is loaded with Glide when the row becomes
 * visible and cleared when it leaves. The loading container stays visible until the Glide listener
 * reports success or failure.
 */
package com.navercorp.android.fennonia.editor.viewholder.webtoon

import com.bumptech.glide.signature.ObjectKey

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.databinding.SeComponentWebtoonImageBinding
import com.navercorp.android.fennonia.editor.webtoon.SEWebtoonGlideHelper
import com.navercorp.android.fennonia.editor.webtoon.SEWebtoonLayout

class SEWebtoonComponentItemViewHolder(
    private val horizontal: Boolean,
    parent: ViewGroup,
    private val binding: SeComponentWebtoonImageBinding = SeComponentWebtoonImageBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )
) : RecyclerView.ViewHolder(binding.root), ViewTreeObserver.OnDrawListener {
    /**
     * One listener instance serves every load by this holder; it only hides the loading container.
     */
    private val requestListener by lazy { LoadingRequestListener() }
    private val visibleRect by lazy { Rect() }

    /**
     * Kept from bind so that later visibility checks know what to load and which ratio goes into
     * the cache signature.
     */
    private var lastItem: SEWebtoonComponentItem? = null
    private var lastParentDimensionRatio: String? = null

    /**
     * Held so that detach removes the draw listener from the same observer it was added to.
     */
    private var viewTreeObserver: ViewTreeObserver? = null
    /**
     * Last on-screen state seen; work happens only when it changes, not on every frame.
     */
    private var wasVisible = false

    /**
     * Does nothing when no item has been bound yet.
     */
    private fun showImage() {
        lastItem?.let { item ->
            binding.loadingContainer.visibility = View.VISIBLE

            Glide.with(binding.image)
                .loadWithSafeDiskCache(binding.image.context, item.path)
                .centerCrop()
                .apply(
                    SEWebtoonGlideHelper.getWebtoonRequestOptions(
                        if (horizontal) SEWebtoonLayout.Horizontal else SEWebtoonLayout.Vertical,
                        Size(item.width, item.height),
                        item.backgroundColor
                    )
                )
                .signature(
                    ObjectKey(
                        "${item.path}:${horizontal}:${
                            lastParentDimensionRatio
                        }"
                    )
                )
                .listener(requestListener)
                .into(binding.image)
        }
    }

    private fun updateImageVisibility() {
        // These cases skip visibility tracking and start a load on every call.
        if (horizontal || lastItem?.alwaysKeepImage == true) {
            showImage()
        } else {
            // getGlobalVisibleRect returns true when any part of the row is on screen.
            itemView.getGlobalVisibleRect(visibleRect).let { isVisible ->
                if (wasVisible != isVisible) {
                    wasVisible = isVisible
                    if (isVisible) {
                        showImage()
                    } else {
                        // Drops the drawable while the row is off screen; the next visible
                        // transition loads it again.
                        binding.image.setImageDrawable(null)
                    }
                }
            }
        }
    }

    fun bind(
        item: SEWebtoonComponentItem,
        parentDimensionRatio: String?
    ) {
        lastItem = item
        lastParentDimensionRatio = parentDimensionRatio
        // Reset so the first check after layout loads the new item if it is visible, even if the
        // previous item was already visible.
        wasVisible = false

        binding.loadingContainer.visibility = View.VISIBLE

        binding.root.layoutParams = binding.root.layoutParams.apply {
            height = if (horizontal) ViewGroup.LayoutParams.MATCH_PARENT
            else ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.image.layoutParams = (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = if (horizontal) ViewGroup.LayoutParams.MATCH_PARENT else 0
            // A height of 0 lets the constraint ratio set the height. The ratio is capped at 5:1.
            // For 1000x150, 1000/5=200 is at least 150, so "5:1" is used. For 800x1200, 160 is
            // less than 1200, so "800:1200" is used.
            dimensionRatio =
                if (horizontal) null
                else if (item.width / 5f >= item.height) "5:1"
                else "${item.width}:${item.height}"
        }

        // Visibility can only be measured once the new size is laid out. The listener removes
        // itself after its first callback, so each bind triggers one check.
        binding.image.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                updateImageVisibility()
            }
        })
    }

    fun onAttachedToWindow() {
        // Horizontal rows load unconditionally, so they need no draw listener.
        if (horizontal) return

        viewTreeObserver = itemView.viewTreeObserver
        viewTreeObserver?.addOnDrawListener(this)
    }

    fun onDetachedFromWindow() {
        if (horizontal) return

        viewTreeObserver?.let { viewTreeObserver ->
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnDrawListener(this)
            }
            this.viewTreeObserver = null

            // Reset so that reattaching counts as a new transition and reloads the image.
            wasVisible = false
        }
    }

    override fun onDraw() {
        updateImageVisibility()
    }

    /**
     * Both callbacks return false, so Glide still puts the resource or error drawable into the
     * target.
     */
    private inner class LoadingRequestListener : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // The loading container is hidden on failure too, otherwise it would stay on screen.
            binding.loadingContainer.visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.loadingContainer.visibility = View.GONE
            return false
        }
    }
}
