/*
 * Binds an editor image strip of up to three images. onBind attaches an uploadable placeholder to
 * each image slot, runs the base binding, then shows the representative marker and the caption as
 * the view model allows. loadImage moves each slot's placeholder through an upload-validity state
 * and then a loading state, which Glide's listener settles to success or failure.
 * maybeSetSelectedView hit-tests a screen point against the slots, keeps the hit view in
 * selectedChildView and reports its index to the view model. selectedView then returns that view
 * in place of the base one.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.navercorp.android.fennonia.commons.util.isGif
import app.document.component.ImageComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderState
import com.navercorp.android.fennonia.editor.view.placeholder.SEUploadablePlaceholderView
import com.navercorp.android.fennonia.editor.viewholder.type.SESplitTouchedAreaViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.fennonia.core.viewholder.SEImageStripViewHolder
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

import java.io.File

open class SEEditorImageStripViewHolder constructor(
    itemView: View,
    thumbnailType: String,
    private val theme: String,
) : SEImageStripViewHolder<SEEditorImageStripViewModel>(
    itemView,
    thumbnailType,
), SESplitTouchedAreaViewHolder {
    override val imagesContainer: LinearLayout = itemView.findViewById(R.id.images)
    override val captionWrapper: View = itemView.findViewById(R.id.caption_wrapper)
    /**
     * Falls back to the base selection whenever maybeSetSelectedView has chosen no view.
     */
    override val selectedView: View
        get() = selectedChildView ?: super.selectedView
    override fun linkMarker(imageLayout: View): View =
        imageLayout.findViewById(R.id.link_marker)

    /**
     * Null until maybeSetSelectedView runs or when its point misses every slot; holds itemView
     * when the item is focused.
     */
    private var selectedChildView: View? = null
    /**
     * Reused by every hit test so that no Rect is allocated per touch.
     */
    private val rect = Rect()

    /**
     * Placeholders are attached to each slot before the base binding runs. A view model with more
     * than three images makes getImage throw here.
     */
    override fun onBind(viewModel: SEEditorImageStripViewModel) {
        viewModel.getImages().forEachIndexed { index, item ->
            val containerView = getImage(index).findViewById<ViewGroup>(R.id.placeholder_container)
            SEUploadablePlaceholderView.attach(
                containerView,
                viewModel.editorKey,
                viewModel.ctype,
                theme,
            )
        }

        super.onBind(viewModel)

        if (viewModel.supportRepresentative()) {
            showRepresent()
        }

        captionWrapper.visibility =
            if (viewModel.getCaptionAvailability()) View.VISIBLE else View.GONE
    }

    private fun showRepresent() {
        // Every marker is hidden first so that a marker left from an earlier binding of this
        // recycled view does not stay visible. A negative index leaves all markers hidden.
        imagesContainer.children.forEach { it.findViewById<View>(R.id.representative).visibility = View.GONE }
        val representIndex = viewModel.getRepresentImageIndex()
        if (representIndex >= 0) {
            getImage(representIndex).findViewById<View>(R.id.representative).visibility = View.VISIBLE
        }
    }

    /**
     * Slot indexes map to fixed child ids: index 2 gives image3, while 3 or -1 throws.
     */
    override fun getImage(id: Int): ViewGroup {
        return when (id) {
            0 -> imagesContainer.findViewById(R.id.image1)
            1 -> imagesContainer.findViewById(R.id.image2)
            2 -> imagesContainer.findViewById(R.id.image3)
            else ->  throw Throwable("Maximum 3 items are allowed in an Image Strip")
        }
    }

    override fun onItemViewTouched(view: View, event: MotionEvent?) {
        maybeHandleOnItemViewTouched(viewModel, event)
        super.onItemViewTouched(view, event)
    }

    override fun onImageLoadFailed(imageLayout: View, currentItem: ImageComponent, heightByRatio: Int, widthByRatio: Int) {
        SEUploadablePlaceholderView.updateState(imageLayout, SEUploadablePlaceholderState.Loading.FAILURE)
    }

    override fun onImageLoadSuccess(imageLayout: View, currentItem: ImageComponent, heightByRatio: Int, widthByRatio: Int) {
        SEUploadablePlaceholderView.updateState(imageLayout, SEUploadablePlaceholderState.Loading.SUCCESS)
    }

    /**
     * Placeholder state is set in order: upload validity first, then Loading.IN_PROGRESS, which
     * the Glide listener later replaces with SUCCESS or FAILURE.
     */
    override fun loadImage(imageLayout: View, currentItem: ImageComponent, heightByRatio: Int, widthByRatio: Int) {
        val context = itemView.context
        val isUploadable = currentItem.checkUploadValid(context)
        if (isUploadable) {
            SEUploadablePlaceholderView.updateState(imageLayout, SEUploadablePlaceholderState.Uploading.VALID)
        } else {
            SEUploadablePlaceholderView.updateState(imageLayout, SEUploadablePlaceholderState.Uploading.INVALID)
        }
        // INVISIBLE rather than GONE keeps the content's space in the layout while an image that
        // fails the upload check is hidden.
        imageLayout.findViewById<View>(R.id.content).visibility = if (isUploadable) View.VISIBLE else View.INVISIBLE

        SEUploadablePlaceholderView.updateState(imageLayout, SEUploadablePlaceholderState.Loading.IN_PROGRESS)
        val imageView = imageLayout.findViewById<ImageView>(com.navercorp.fennonia.core.R.id.image)
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(imageView).asBitmap()
        val imageContext = imageView.context
        val imagePath = currentItem.getImagePath(thumbnailType, false)
        // Bitmap and File requests keep the default cache strategy; only other GIF loads switch to DATA
        val request = requestBuilder.load(imagePath).run {
            when {
                Bitmap::class == Bitmap::class || Bitmap::class == File::class -> this
                isGif(imageContext, imagePath) -> diskCacheStrategy(DiskCacheStrategy.DATA)
                else -> this
            }
        }
        // Decodes at the ratio size, so widthByRatio 300 and heightByRatio 200 ask for a 300 by
        // 200 bitmap, cropped to fill.
        request.centerCrop()
            .override(widthByRatio, heightByRatio)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    onImageLoadFailed(imageLayout, currentItem, heightByRatio, widthByRatio)
                    // Returning false still lets Glide pass the failure on to the image view
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    onImageLoadSuccess(imageLayout, currentItem, heightByRatio, widthByRatio)
                    // Returning false still lets Glide set the bitmap on the image view.
                    return false
                }
            })
            .into(imageView)

        linkMarker(imageLayout).visibility =
            if (currentItem.link.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The safe call skips layouts that have no gif badge.
        imageLayout.findViewById<View>(R.id.gif)?.visibility =
            if (currentItem._isGif) View.VISIBLE else View.GONE
    }

    /**
     * x and y are screen coordinates, matching getGlobalVisibleRect. Returns null when the item is
     * unfocused and the point lies in no slot.
     */
    fun maybeSetSelectedView(x: Int, y: Int): View? {
        selectedChildView = null

        // A null focus value and a false one both take the hit-test path. Only true selects the
        // whole item, with index -1.
        if (viewModel.focused.value?.equals(true) != true) {
            var imageIndex = 0
            // The test reads imageIndex before incrementing it, so the body runs with imageIndex
            // 1, 2 and 3 and checks slots 0, 1 and 2. The first slot whose visible rectangle holds
            // the point wins.
            while (imageIndex++ <= 2) {
                getImage(imageIndex - 1).getGlobalVisibleRect(rect)
                if (rect.contains(x, y)) {
                    selectedChildView = getImage(imageIndex - 1)
                    viewModel.setSelectedChildIndex(imageIndex - 1)
                    break
                }
            }
        } else {
            selectedChildView = itemView
            viewModel.setSelectedChildIndex(-1)
        }

        return selectedChildView
    }
}
