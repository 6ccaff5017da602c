/*
 * Pages gallery items into a RecyclerView for the GIF picker, with three row kinds: still images,
 * videos and a camera entry. getItemViewType sorts each item into one of these kinds.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back, so
 * all three must agree. Image and video holders share thumbnail loading and tap handling through
 * MediaViewHolder. Every click goes to the activity's ClickHandler.
 */
package com.navercorp.fennonia.gallerypicker.ui.gif.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifCameraItemBinding
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifVideoItemBinding
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaImageItemBinding
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.model.CameraItem
import com.navercorp.fennonia.gallerypicker.ui.model.DEFAULT_COMPARATOR
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem

/**
 * Media list (image and video) adapter for displaying gif picker
 */
class GifMediaAdapter internal constructor(
    private val activity: GifPickerActivity,
    private val clickHandler: GifPickerActivity.ClickHandler,
    private val selectableCount: Int,
) : PagingDataAdapter<GalleryPickerItem, RecyclerView.ViewHolder>(DEFAULT_COMPARATOR) {

    /**
     * Id of the media whose thumbnail was tapped last. It is set before the click handler runs and
     * stays null until the first tap.
     */
    var lastSelectedId: Long? = null

    /**
     * Images and videos are both MediaItem and differ only by media.isVideo. A null placeholder or
     * any other item type throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is MediaItem -> if (item.media.isVideo) VIDEO_VIEW_TYPE else IMAGE_VIEW_TYPE
            is CameraItem -> CAMERA_VIEW_TYPE
            else -> throw UnsupportedOperationException("Unknown view type")
        }
    }

    /**
     * The casts are safe only because getItemViewType chose the holder from the same isVideo flag.
     * A null placeholder binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is MediaItem -> {
                when (item.media.isVideo) {
                    true -> (holder as VideoViewHolder).bind(item)
                    else -> (holder as ImageViewHolder).bind(item)
                }
            }
            is CameraItem -> (holder as CameraViewHolder).bind()
            else -> Unit
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            IMAGE_VIEW_TYPE -> ImageViewHolder(SeGpMediaImageItemBinding.inflate(inflater, parent, false))
            VIDEO_VIEW_TYPE -> VideoViewHolder(SeGpGifVideoItemBinding.inflate(inflater, parent, false))
            CAMERA_VIEW_TYPE -> CameraViewHolder(SeGpGifCameraItemBinding.inflate(inflater, parent, false))
            else -> throw UnsupportedOperationException("Unknown view")
        }
    }

    /**
     * Inner so that clicks can update the adapter's lastSelectedId, and open so that image and
     * video holders can reuse bindMedia.
     */
    open inner class MediaViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Records the id before notifying the handler, so the handler already sees the new
         * lastSelectedId. It passes the binding's container rather than the tapped view.
         */
        private fun onMediaClicked(mediaItem: MediaItem, binding: SeGpMediaItemBinding, view: View) {
            lastSelectedId = mediaItem.media.id

            clickHandler.onItemClicked(mediaItem, binding.container)
        }

        fun bindMedia(mediaItem: MediaItem, binding: SeGpMediaItemBinding) {
            // Loads the uri as a bitmap. A thumbnail at 0.2 of the full size is shown first while
            // the full image loads.
            Glide
                .with(binding.thumbnail)
                .asBitmap()
                .load(mediaItem.media.uri)
                .thumbnail(.2f)
                .into(binding.thumbnail)

            // The listener is replaced on each bind, so a recycled holder reports the item it now
            // shows.
            binding.thumbnail.setOnClickListener {
                onMediaClicked(mediaItem, binding, it)
            }
        }
    }

    inner class ImageViewHolder(private val binding: SeGpMediaImageItemBinding) : MediaViewHolder(binding) {

        private fun onCheckboxClicked(mediaItem: MediaItem, view: View) {
            clickHandler.onItemToggled(mediaItem)
        }

        /**
         * The checkbox toggles selection, which is separate from the thumbnail tap wired in
         * bindMedia.
         */
        fun bind(mediaItem: MediaItem) {
            binding.apply {
                item = mediaItem.media

                selectableCount = this@GifMediaAdapter.selectableCount

                bindMedia(mediaItem, base)

                this.base.checkbox.setOnClickListener {
                    onCheckboxClicked(mediaItem, it)
                }

                // Applies the binding changes at once so that a recycled row does not briefly show
                // the previous item's data.
                executePendingBindings()
            }
        }
    }

    inner class VideoViewHolder(private val binding: SeGpGifVideoItemBinding) : MediaViewHolder(binding) {

        private fun onCreateFromVideoClicked(mediaItem: MediaItem, view: View) {
            clickHandler.onCreateFromVideo(mediaItem)
        }

        fun bind(mediaItem: MediaItem) {
            binding.apply {
                item = mediaItem.media
                // The ViewModel is scoped to the activity, so every video row shares the
                // activity's instance. The lifecycle owner lets the layout observe lifecycle-aware
                // values.
                viewModel = ViewModelProvider(activity)[GalleryPickerViewModel::class.java]
                lifecycleOwner = activity
                selectableCount = this@GifMediaAdapter.selectableCount

                // Video rows hide the selection checkbox. Instead, createBtn passes the item to
                // onCreateFromVideo.
                this.video.base.checkbox.visibility = View.GONE
                bindMedia(mediaItem, this.video.base)

                this.createBtn.setOnClickListener {
                    onCreateFromVideoClicked(mediaItem, it)
                }

                executePendingBindings()
            }
        }
    }

    /**
     * The camera row binds no data, and a tap anywhere on it calls onCameraClicked.
     */
    inner class CameraViewHolder(val binding: SeGpGifCameraItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private fun onCameraClicked(view: View) {
            clickHandler.onCameraClicked()
        }

        fun bind() {
            binding.root.setOnClickListener {
                onCameraClicked(it)
            }
        }
    }

    /**
     * These ids are returned by getItemViewType and matched in onCreateViewHolder, and they need
     * only be distinct.
     */
    companion object {
        private const val IMAGE_VIEW_TYPE = 0
        private const val VIDEO_VIEW_TYPE = 1
        private const val CAMERA_VIEW_TYPE = 2
    }
}
