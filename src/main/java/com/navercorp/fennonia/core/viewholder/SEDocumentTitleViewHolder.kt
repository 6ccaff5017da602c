/*
 * Binds a document title item by loading its image into a background ImageView that each subclass
 * supplies. onBind runs the base binding, reads the image path from the view model and passes it
 * to loadImage. loadImage either clears the background or sets a focus point and starts a sized,
 * center-cropped Glide request. The holder registers itself as the request listener. Both
 * callbacks return false, so Glide still updates the target as usual.
 */
package com.navercorp.fennonia.core.viewholder

import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.component1
import androidx.core.graphics.component2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.fennonia.core.view.SEPositioningImageView
import com.navercorp.fennonia.core.viewmodel.SEDocumentTitleViewModel

abstract class SEDocumentTitleViewHolder<T : SEDocumentTitleViewModel>(itemView: View) :
    SEBaseViewHolder<T>(itemView), RequestListener<Drawable> {

    open fun loadImage(uri: String?) {
        // A null or empty URI starts no request and clears any image left in the background.
        if (uri.isNullOrEmpty()) {
            Glide.with(background).clear(background)
            background.setImageDrawable(null)
            return
        }

        // A missing title position ratio falls back to (0, 0). The focus point is set only when
        // background is an SEPositioningImageView.
        val (x, y) = viewModel.titlePositionRatio ?: PointF(0f, 0f)
        (background as? SEPositioningImageView)?.setFocusPoint(x, y)

        val size = viewModel.scaledTitleImageSize()

        // The override size makes Glide decode to the view model's scaled title image size rather
        // than the source size.
        Glide.with(background).loadWithSafeDiskCache(background.context, uri)
            .centerCrop().override(size.width, size.height)
            .listener(this)
            .into(background)
    }

    override fun onBind(viewModel: T) {
        super.onBind(viewModel)

        val uri = viewModel.getImagePath(false)
        loadImage(uri)
    }

    /**
     * Each subclass supplies the ImageView that loadImage fills or clears.
     */
    abstract val background: ImageView

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean = false
}
