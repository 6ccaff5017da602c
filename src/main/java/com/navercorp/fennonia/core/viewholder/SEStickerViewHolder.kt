/*
 * Binds a sticker model to an image view by loading its thumbnail through Glide. onBind passes the
 * model's thumbnail to loadImage. loadImage appends a type query chosen from the model's animated
 * flag and the screen density. It then sizes the request from the view's current height and the
 * thumbnail's aspect ratio. Subclasses supply the target ImageView.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import document.subcomponent.ThumbnailSubComponent
import com.navercorp.fennonia.core.viewmodel.SEStickerViewModel

abstract class SEStickerViewHolder(itemView: View) : SEBaseViewHolder<SEStickerViewModel>(itemView) {
    abstract fun getStickerView(): ImageView

    /**
     * There are four fixed values, one for each combination of the animated flag and high density.
     */
    private fun getThumbnailTypeParam(isAnimated: Boolean): String {
        return if (isAnimated) {
            if (isHighDensity) "pa100_100" else "pa75_75"
        } else {
            if (isHighDensity) "p100_100" else "p75_75"
        }
    }

    /**
     * A display counts as high density at 320 dpi or more.
     */
    private val isHighDensity: Boolean
        get() = ScreenUtils.screenSize.densityDpi >= 320

    // 뷰 높이에 맞춰 썸네일 비율대로 너비를 정한다.
    fun loadImage(view: ImageView, thumbnail: ThumbnailSubComponent?) {
        // If the thumbnail is missing, lacks either dimension or has a blank source, nothing is
        // loaded.
        if (thumbnail == null || thumbnail.width == null || thumbnail.height == null || thumbnail.src
                .isBlank()
        ) {
            return
        }
        val src = StringBuilder(thumbnail.src).append("?type=").append(getThumbnailTypeParam(viewModel.isAnimated)).toString()
        val ratio = thumbnail.width!!.toDouble() / thumbnail.height!!.toDouble()
        val viewHeight = view.height
        // For example, a 200x100 thumbnail in a view 150 px high gives a 300x150 request.
        val viewWidth = (viewHeight * ratio).toInt()
        Glide.with(view)
            .let { it.loadWithSafeDiskCache(view.context, src) }
            .centerCrop()
            .override(viewWidth, viewHeight)
            .into(view)
    }

    override fun onBind(viewModel: SEStickerViewModel) {
        // super.onBind runs first because loadImage reads viewModel.isAnimated from the base
        // class.
        super.onBind(viewModel)
        loadImage(getStickerView(), viewModel.thumbnail)
    }
}
