/*
 * Pages Previewable items into full-screen preview pages, one view holder per item. Each bind
 * chooses a loading path by item type. A gallery MediaItem is converted to Media: video and
 * panoramic items are not zoomable and get a details overlay, while other media are zoomable. An
 * SnsImage is loaded center-cropped and can start the fragment's postponed enter transition. The
 * host activity is read lazily as a PreviewIntermediary and may be absent.
 */
package com.navercorp.fennonia.gallerypicker.ui.preview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.commons.util.pass
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.customview.SizeAwareImageView
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpPreviewItemBinding
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.format2
import com.navercorp.fennonia.gallerypicker.ui.preview.PreviewIntermediary
import com.navercorp.fennonia.gallerypicker.ui.preview.model.Previewable
import com.navercorp.fennonia.gallerypicker.ui.utils.doOnEnd

internal class PreviewAdapter(
    private val fragment: Fragment,
) : PagingDataAdapter<Previewable, RecyclerView.ViewHolder>(
    comparator
) {
    /**
     * Read on first use rather than at construction, and that first result is kept for the
     * adapter's lifetime, even when it is null because the activity is not a PreviewIntermediary.
     */
    private val intermediaryLazy = lazy {
        fragment.activity as? PreviewIntermediary
    }

    private val intermediary: PreviewIntermediary? get() = intermediaryLazy.value

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Paging returns null for placeholder positions, and such a holder is left showing its
        // previous content.
        val previewMedia: Previewable = getItem(position) ?: return
        (holder as PreviewViewHolder).bind(previewMedia)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SeGpPreviewItemBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false,
        )
        return PreviewViewHolder(binding)
    }

    inner class PreviewViewHolder(
        private val binding: SeGpPreviewItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(previewable: Previewable) {
            // Types other than MediaItem and SnsImage bind nothing, so a recycled holder keeps its
            // old image.
            when (previewable) {
                is MediaItem -> loadImage(MediaItem.toMedia(previewable))
                is SnsImage -> loadSnsImage(previewable)
                else -> pass()
            }
        }

        val Media.isVideoOr360 get() = this.isVideo() || this.isPanoramic()

        private fun loadImage(media: Media) {
            // The image loads at 0.8 of its target size, with a 0.2-scale thumbnail shown first.
            // The details overlay appears only once loading ends with a drawable for a video or
            // panoramic item.
            Glide.with(binding.image)
                .loadWithSafeDiskCache(binding.image.context, media.uri)
                .priority(Priority.IMMEDIATE)
                .sizeMultiplier(0.8f)
                .thumbnail(0.2f)
                .doOnEnd { drawable ->
                    binding.details.isVisible = drawable != null && media.isVideoOr360
                }.into(binding.image)

            // Every branch sets the listener, so a recycled holder never keeps a stale size
            // callback from its previous item.
            if (media.isVideoOr360) {
                binding.image.setZoomable(false)
                binding.image.actualSizeListener = SizeAwareImageView.ActualSizeListener { imageView, viewWidth, viewHeight ->
                    updateDetailsPadding(binding, imageView, viewWidth, viewHeight)
                }
            } else {
                binding.image.setZoomable(true)
                binding.image.actualSizeListener = null
            }

            // A panoramic video shows only the VR icon. The duration text is set even when its
            // icon is hidden.
            binding.videoIcon.isGone = !media.isVideo() || media.isPanoramic()
            binding.videoIcon.text = format2(media.duration)
            binding.vrIcon.isGone = !media.isPanoramic()
        }

        private fun loadSnsImage(snsImg: SnsImage) {
            // The image source doubles as the shared-element transition name.
            binding.image.transitionName = snsImg.source
            Glide.with(binding.image)
                .loadWithSafeDiskCache(binding.image.context, snsImg.source)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .sizeMultiplier(0.8f)
                .thumbnail(0.2f)
                .run {
                    // A missing host counts as animation off, and in that case the request passes
                    // through unchanged.
                    if (intermediary?.enableSharedElementAnimation == true) {
                        doOnEnd {
                            this@PreviewAdapter.fragment.startPostponedEnterTransition()
                        }
                    } else {
                        this
                    }
                }
                .into(binding.image)
            // SNS pages never show the details overlay.
            binding.details.isGone = true
        }

        private fun updateDetailsPadding(
            binding: SeGpPreviewItemBinding,
            imageView: SizeAwareImageView,
            viewWidth: Int,
            viewHeight: Int,
        ) {
            // The bottom padding is half of how far the view's height exceeds the reported
            // viewHeight, floored at zero. A 1000-pixel view reporting 600 gets 200; reporting
            // 1200 gets 0.
            binding.detailsContainer.setPadding(
                0, 0, 0, (imageView.height - viewHeight).coerceAtLeast(0) / 2)
        }
    }

    companion object {
        private val comparator = object : DiffUtil.ItemCallback<Previewable>() {
            override fun areItemsTheSame(
                oldItem: Previewable,
                newItem: Previewable,
            ): Boolean {
                // Only two MediaItems with equal mediaId count as the same item. Any pair
                // involving another type is treated as distinct.
                return oldItem is MediaItem && newItem is MediaItem && oldItem.mediaId == newItem.mediaId
            }

            override fun areContentsTheSame(
                oldItem: Previewable,
                newItem: Previewable,
            ): Boolean {
                // Contents are compared through MediaItem equality. Non-MediaItem pairs always count
                // as changed.
                return oldItem is MediaItem && newItem is MediaItem && oldItem == newItem
            }
        }
    }
}
