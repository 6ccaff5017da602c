/*
 * Shows a places-map component: a thumbnail loaded from a LiveData path on the model, and a row of
 * place markers that subclasses build through bindPlace. One lazily created observer is added with
 * observeForever, so it stays attached until it is removed. observedModel records which model it
 * was last added to, so onBind can detach it before switching models. onResume and onPause add and
 * remove the observer along with the row's lifecycle.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.annotation.DrawableRes
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.fennonia.core.ResourceIds
import com.navercorp.fennonia.core.viewmodel.SEPlacesMapViewModel
import document.subcomponent.PlaceSubComponent
import java.io.File

abstract class SEPlacesMapViewHolder<T : SEPlacesMapViewModel>
constructor(view: View): BaseViewHolder<T>(view) {

    abstract val markerContainer: LinearLayout
    abstract val thumbnailView  : ImageView?
    abstract val fallbackView   : TextView?

    open val markerDrawables = intArrayOf(
        ResourceIds.drawable.se_icon_placesmap_marker_a,
        ResourceIds.drawable.se_icon_placesmap_marker_b,
        ResourceIds.drawable.se_icon_placesmap_marker_c,
        ResourceIds.drawable.se_icon_placesmap_marker_d,
        ResourceIds.drawable.se_icon_placesmap_marker_e,
    )
    /**
     * Called once per place, with the drawable at that place's index in markerDrawables.
     */
    abstract fun bindPlace(placesMark: PlaceSubComponent, @DrawableRes iconId: Int?)
    /**
     * The model the observer was most recently added to. It stays null until the first observe.
     */
    private var observedModel: SEPlacesMapViewModel? = null

    /**
     * Empty paths are ignored, so the thumbnail keeps whatever it showed before.
     */
    private val thumbnailObserver by lazy {
        Observer<String> { path: String ->
            when {
                path.isNotEmpty() -> {
                    thumbnailView?.let { loadThumbnail(it, path) }
                }
            }
        }
    }

    /**
     * Adds the observer to the current viewModel's thumbnail source and records that model.
     */
    private fun observeThumbnail() {
        observedModel = viewModel
        viewModel.getThumbnailSrc(itemView.context)
            .observeForever(thumbnailObserver)
    }
    /**
     * Detaches the thumbnail observer from the model's thumbnail
     * source.
     */
    fun unobserveThumbnail(model: SEPlacesMapViewModel) {
        model.getThumbnailSrc(itemView.context)
            .removeObserver(thumbnailObserver)
    }

    /**
     * Uses the same file mapping and cache key as the image holder's loads. The listener switches
     * between the image and fallbackView.
     */
    fun loadThumbnail(view: ImageView, path: String) {
        val model = when {
            LocalFileMapper.instance.isNotUrl(path) -> File(path)
            else -> path
        }

        // Build the request and enqueue it
        val request = with(ImageRequest.Builder(view.context)) {
            this.data(model)
                .target(view)
                .size(LimitedViewSizeResolver(maxSize = 4096, view = view))
            if (model is File) {
                memoryCacheKey(buildCacheKey(model.path, model.lastModified()))
            }
            listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {}
                override fun onCancel(request: ImageRequest) {}

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    // The fallback is shown only if the view has no drawable yet, so an image
                    // already loaded stays visible.
                    if (view.drawable == null) {
                        fallbackView?.visibility = View.VISIBLE
                        view.visibility = View.GONE
                    }
                }

                // Success always shows the image and hides the fallback, undoing an earlier error
                // state.
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    fallbackView?.visibility = View.GONE
                    view.visibility = View.VISIBLE
                }
            })
            build()
        }
        view.context
            .getImageLoader()
            .enqueue(request)
    }

    override fun onBind(item: T) {
        // Detaches from the previously observed model, or from the new item on the first bind,
        // before super.onBind replaces viewModel.
        unobserveThumbnail(observedModel ?: item)
        // Reset the thumbnail
        thumbnailView?.run {
            // Enqueues a request with data 0 into the thumbnail view before the new model's path
            // is observed.
            val request = with(ImageRequest.Builder(context)) {
                this.data(0)
                    .target(this@run)
                    .size(LimitedViewSizeResolver(maxSize = 4096, view = this@run))
                build()
            }

            context.getImageLoader()
                .enqueue(request)
        }

        super.onBind(item)
        // Must follow super.onBind, because observeThumbnail reads viewModel.
        observeThumbnail()
        with(item.places.value) {
            val places = this
            // Markers are rebuilt only for more than one place. With zero or one place, the
            // container's existing children stay. Example: the third place gets
            // markerDrawables[2].
            if (places.size > 1) {
                markerContainer.run {
                    // Clears the old markers without requesting a layout pass.
                    removeAllViewsInLayout()
                    places.onEachIndexed { index, path ->
                        bindPlace(path, markerDrawables[index])
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-adds the observer for the current model after the base resume dispatch.
        observeThumbnail()
    }

    override fun onPause() {
        super.onPause()
        // Removes the observer from the current model after the base pause dispatch.
        unobserveThumbnail(viewModel)
    }
}
