/*
 * Binds one webtoon image item into a recycled row. bind sizes the row for the current layout and
 * shows a loading overlay. For a loadable path it waits for the next layout pass, then enqueues an
 * image request whose listener hides the overlay on success or keeps it on error. The delete
 * button, dimming and a placeholder follow the item's dragging flags.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import editor.binding.ItemImageBinding
import editor.clickcode.ClickCodes
import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import java.io.File

class WebtoonImageViewHolder(parent: ViewGroup, viewModel: WebtoonEditorViewModel) :
    BaseWebtoonViewHolder<ItemImageBinding, SEWebtoonImage>(
        viewModel = viewModel,
        binding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {

    override fun bind(item: SEWebtoonImage) {
        super.bind(item)
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            // Horizontal rows fill the list's height; vertical rows wrap, so the ratio-constrained
            // image decides the height.
            height = if (viewModel.lastLayout == SEWebtoonLayout.Horizontal) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // The overlay is shown on every bind and only the success listener hides it, so a recycled
        // row starts out in the loading state.
        binding.loadingContainer.isVisible = true
        binding.webtoonImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = item.containerRatio
        }
        val imagePath = item.imageData.imagePath
        // Missing files and blank paths clear the image and background, leave the overlay shown
        // and make no request.
        if (!isLoadablePath(imagePath)) {
            binding.loadingContainer.isVisible = true
            binding.webtoonImage.setImageDrawable(null)
            binding.webtoonImage.background = null
        } else {
            binding.webtoonImage.setBackgroundColor(item.imageData.backgroundColor)
            // Loading waits for a layout change so the view has measured bounds for the size
            // resolver; the listener removes itself first so it runs once.
            binding.webtoonImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    binding.webtoonImage.run {
                        // Local paths are loaded as a File, and anything else is passed on as the
                        // string itself.
                        val data: Any =
                            if (LocalFileMapper.instance.isNotUrl(imagePath)) {
                                File(imagePath)
                            } else {
                                imagePath
                            }
                        val request = ImageRequest.Builder(context)
                            .data(data)
                            .target(this)
                            .size(LimitedViewSizeResolver(4096, this))
                            .also { builder ->
                                (data as? File)?.let { data ->
                                    builder.memoryCacheKey(buildCacheKey(data.path, data.lastModified()))
                                }
                            }
                            .listener(
                                ImageRequestCallback(
                                    errorListener = errorListener,
                                    successListener = successListener
                                )
                            )
                            .build()
                        context.getAnimatedImageLoader().enqueue(request)
                    }
                }
            })
        }
        // Deleting is hidden while any item is being dragged.
        binding.deleteButton.isVisible = !item.draggingMode
        binding.deleteButton.setOnClickListener {
            viewModel.onRemoveImageClick(item)
            ClickCodes.sendClickLog("")
        }
        binding.webtoonImage.isVisible = true
        binding.draggingTarget.isGone = true
        // During a drag, other rows fade to 0.2 alpha, while the dragged row keeps full alpha and
        // is swapped for the placeholder below.
        binding.webtoonImage.alpha = if (item.draggingMode && !item.draggingTarget) 0.2f else 1f
        if (item.draggingTarget) {
            showPlaceholder()
        } else {
            showImageView()
        }
    }

    private fun showImageView() {
        binding.webtoonImage.isVisible = true
        binding.draggingTarget.isGone = true
    }

    private fun showPlaceholder() {
        binding.webtoonImage.isInvisible = true
        binding.draggingTarget.isVisible = true
    }

    /**
     * Adapts the loader's listener interface to two lambdas, ignoring start and cancel.
     */
    private class ImageRequestCallback(
        val errorListener: ((ImageRequest, ErrorResult) -> Unit),
        val successListener: ((ImageRequest, SuccessResult) -> Unit)
    ) : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) = Unit
        override fun onCancel(request: ImageRequest) = Unit
        override fun onError(request: ImageRequest, result: ErrorResult) {
            errorListener.invoke(request, result)
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            successListener.invoke(request, result)
        }
    }

    /**
     * Built once per holder on first use and reused by every request it enqueues; both lambdas
     * only toggle this holder's overlay.
     */
    private val successListener: ((ImageRequest, SuccessResult) -> Unit) by lazy {
        { _: ImageRequest, _: SuccessResult ->
            binding.loadingContainer.isGone = true
        }
    }
    private val errorListener: ((ImageRequest, ErrorResult) -> Unit) by lazy {
        { _: ImageRequest, _: ErrorResult ->
            binding.loadingContainer.isVisible = true
        }
    }

    companion object {
        // Remote URLs are always loaded; local paths only when the file exists.
        fun isLoadablePath(path: String): Boolean {
            return path.startsWith("http", ignoreCase = true) || !path.isBlank() && File(path).exists()
        }
    }
}
