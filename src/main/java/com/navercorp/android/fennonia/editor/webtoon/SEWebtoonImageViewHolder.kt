/*
 * Binds one webtoon image item into a list row. It sizes the row from the current layout and the
 * image from the item's ratio, then shows a loading indicator and waits until the image view has
 * been laid out before starting the Glide load. A shared lazy listener hides the indicator when
 * that load ends. Delete clicks go to the view model, and dragging mode hides the delete button
 * and dims the image. startDraggingUi swaps the image for a drag placeholder, and the next bind
 * restores the normal state.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.databinding.SeWebtoonImageBinding

import com.bumptech.glide.signature.ObjectKey

class SEWebtoonImageViewHolder(
    parent: ViewGroup,
    viewModel: SEWebtoonViewModel
) : SEWebtoonViewHolder<SeWebtoonImageBinding, SEWebtoonImage>(
    viewModel,
    SeWebtoonImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
) {
    // Hides the loading indicator once the image load finishes, successfully or not
    private val requestListener by lazy {
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                binding.loadingContainer.isVisible = false
                // Returning false lets Glide go on with its default handling of the failed
                // request.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.loadingContainer.isVisible = false
                return false
            }
        }
    }

    private fun endDraggingUi() {
        binding.image.isVisible = true
        binding.draggingTarget.isVisible = false
    }

    fun startDraggingUi() {
        // isInvisible keeps the image's layout space, unlike GONE, so the row keeps its size while
        // the placeholder shows.
        binding.image.isInvisible = true
        binding.draggingTarget.isVisible = true
    }

    override fun bind(item: SEWebtoonImage) {
        super.bind(item)

        binding.root.updateLayoutParams {
            // A null lastLayout falls into the else branch, so the row wraps its content until a
            // layout is known.
            height = if (viewModel.lastLayout == SEWebtoonLayout.Horizontal) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        binding.loadingContainer.isVisible = true

        binding.image.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // The ratio constrains the image's aspect before it is measured, which gives the
                // view a real size by the time the layout listener below fires.
                dimensionRatio = item.containerRatio
            }

            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    // The listener removes itself on its first call, so each registration issues
                    // one request, made once the view has its final bounds.
                    v.removeOnLayoutChangeListener(this)

                    // Here a null layout falls back to Horizontal, unlike the row height above.
                    // The signature joins the path and container ratio, so the same file shown at
                    // another ratio gets its own cache entry rather than a crop made for a
                    // different shape.
                    Glide.with(binding.image)
                        .loadWithSafeDiskCache(v.context, item.imageData.imagePath)
                        .centerCrop()
                        .apply(
                            SEWebtoonGlideHelper.getWebtoonRequestOptions(
                                viewModel.lastLayout ?: SEWebtoonLayout.Horizontal,
                                item.imageData.size,
                                item.imageData.backgroundColor
                            )
                        )
                        .signature(ObjectKey(item.imageData.imagePath + ":" + item.containerRatio))
                        .listener(requestListener)
                        .into(binding.image)
                }
            })
        }

        binding.deleteButton.apply {
            // Delete is not offered while items are being dragged.
            isVisible = !item.draggingMode
            setOnClickListener {
                viewModel.onRemoveImageClick(item)
            }
        }

        binding.image.isVisible = true
        binding.draggingTarget.isVisible = false
        // In dragging mode every item except the drag target drops to 20% opacity. Outside
        // dragging mode all items stay fully opaque.
        binding.image.alpha = if (item.draggingMode && !item.draggingTarget) 0.2f else 1.0f

        endDraggingUi()
    }
}
