/*
 * Shows a paged list of device photos and videos, split by time and location separator rows, in a
 * RecyclerView and sends taps back to the host through a click handler. getItemViewType maps each
 * paged item to one of four view-type constants, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder casts the holder back by the item's own type, so the two mappings must stay
 * in step. Image and video holders share thumbnail loading and click wiring through
 * MediaViewHolder. Thumbnail taps record lastSelectedId before calling the shared handler, while
 * checkbox taps only toggle selection.
 */
package com.navercorp.fennonia.gallerypicker.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.navercorp.android.fennonia.commons.extfunc.findActivity
import com.navercorp.android.fennonia.commons.util.isGif
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaImageItemBinding
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaVideoItemBinding
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpSeparatorItemBinding
import com.navercorp.fennonia.gallerypicker.ui.dialog.VideoFormatDialogFragment
import com.navercorp.fennonia.gallerypicker.ui.model.DEFAULT_COMPARATOR
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryPickerItem
import com.navercorp.fennonia.gallerypicker.ui.model.LocationSeparatorItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparatorItem
import java.io.File

/**
 * 휴대폰 디바이스에 있는 미디어 목록을 화면에 표시시키는 RecyclerView Adapter
 * 해당 어댑터는 Glide 와 DiffUtil 을 사용한다.
 * @param globalClickHandler ViewHolder 요소를 눌렀을 경우 해당하는 이벤트를 처리해줄 핸들러
 * @param rules 갤러리 피커 규칙
 */
public class MediaAdapter(
    private val globalClickHandler: GalleryPickerActivity.ClickHandler,
    private val rules: GalleryPickerRules
) : PagingDataAdapter<GalleryPickerItem, RecyclerView.ViewHolder>(DEFAULT_COMPARATOR) {

    /**
     * 마지막으로 썸네일을 선택한 미디어의 id 값
     */
    public var lastSelectedId: Long? = null

    private fun onThumbnailClicked(
        adapter: MediaAdapter,
        mediaItem: MediaItem,
        binding: SeGpMediaItemBinding,
        view: View?
    ) {
        // Recorded before the handler runs, so anything the handler triggers can already read the
        // new lastSelectedId.
        adapter.lastSelectedId = mediaItem.media.id

        val clickHandler = adapter.globalClickHandler
        // The handler receives the item's container view along with the item, not the tapped view
        // that this method is given.
        clickHandler.onItemClicked(mediaItem, binding.container)
    }

    private fun onCheckboxClicked(adapter: MediaAdapter, mediaItem: MediaItem, view: View) {
        // The checkbox only forwards a toggle and leaves lastSelectedId unchanged, unlike a
        // thumbnail tap.
        adapter.globalClickHandler.onItemToggled(mediaItem)
    }

    /**
     * 미디어 또는 구분 아이템의 특정 위치에 해당하는 뷰의 유형을 정의
     * @param position 뷰 유형을 정의할 위치
     * @return 뷰 유형에 해당하는 int 값
     */
    override fun getItemViewType(position: Int): Int {
        // A null item, such as a not-yet-loaded paging slot, matches none of the known types and
        // reaches the throw below, so the list must not contain null slots. For example, an item
        // that is a video MediaItem maps to 1, and a TimeSeparatorItem maps to 2.
        fun mapItemToViewType(item: GalleryPickerItem?): Int {
            return if (item is MediaItem) {
                if (item.media.isVideo) VIEW_TYPE_VIDEO else VIEW_TYPE_IMAGE
            } else if (item is TimeSeparatorItem) {
                VIEW_TYPE_TIME_SEPARATOR
            } else {
                if (item !is LocationSeparatorItem) {
                    throw UnsupportedOperationException("Unknown view type")
                }
                VIEW_TYPE_LOCATION_SEPARATOR
            }
        }

        return mapItemToViewType(getItem(position))
    }

    /**
     * 특정 위치에 해당하는 미디어에 따라 ViewHolder 에 데이터를 바인딩하는 작업을 진행
     * @param holder 바인딩을 진행할 ViewHolder
     * @param position 바인딩할 데이터에 대한 위치
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below relies on this item having produced the same view type in
        // getItemViewType; a mismatch fails with a ClassCastException. An item of any other type,
        // null included, binds nothing.
        val item = getItem(position)

        if (item is MediaItem) {
            if (item.media.isVideo) {
                (holder as VideoViewHolder).bind(item)
            } else {
                (holder as ImageViewHolder).bind(item)
            }
        } else if (item is TimeSeparatorItem) {
            (holder as TimeSeparatorViewHolder).bind(item)
        } else if (item is LocationSeparatorItem) {
            (holder as LocationSeparatorViewHolder).bind(item)
        }
    }

    /**
     * 뷰 유형에 따라 어뎁터 뷰 홀더를 반환
     * @param parent ViewHolder 를 생성하는데 필요한 layout 을 포함하는 parent
     * @param viewType 뷰 유형에 해당하는 int 값
     * @return RecyclerView.ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Both separator kinds inflate the same separator layout. They differ only in the holder
        // class, which decides which text fields get filled.
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                val imageHolderBinding = SeGpMediaImageItemBinding.inflate(layoutInflater, parent, false)
                ImageViewHolder(imageHolderBinding)
            }
            VIEW_TYPE_VIDEO -> {
                val videoHolderBinding = SeGpMediaVideoItemBinding.inflate(layoutInflater, parent, false)
                VideoViewHolder(videoHolderBinding)
            }
            VIEW_TYPE_TIME_SEPARATOR -> {
                val timeHolderBinding = SeGpSeparatorItemBinding.inflate(layoutInflater, parent, false)
                TimeSeparatorViewHolder(timeHolderBinding)
            }
            VIEW_TYPE_LOCATION_SEPARATOR -> {
                val locationHolderBinding = SeGpSeparatorItemBinding.inflate(layoutInflater, parent, false)
                LocationSeparatorViewHolder(locationHolderBinding)
            }
            else -> {
                throw UnsupportedOperationException("Unknown view")
            }
        }
    }

    companion object {
        /**
         * These values are only compared with each other as view-type keys, so they just need to
         * stay distinct.
         */
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_VIDEO = 1
        private const val VIEW_TYPE_TIME_SEPARATOR = 2
        private const val VIEW_TYPE_LOCATION_SEPARATOR = 3

        @Deprecated("Not feasible")
        private fun legacyPlaceholder() {
        }
    }

    inner class VideoViewHolder(
        private val binding: SeGpMediaVideoItemBinding
    ) : MediaViewHolder(binding) {

        /**
         * 미디어 컨텐츠 정보를 View 에 바인딩한다.
         * @param mediaItem ViewHolder 에 표시할 아이템
         */
        fun bind(mediaItem: MediaItem) {
            val binding = this.binding
            val adapter = this@MediaAdapter

            binding.item = mediaItem.media
            binding.selectableCount = adapter.rules.attachableCount
            bindMedia(mediaItem, binding.base)

            // The long-press dialog is attached only when the rules allow VR video.
            if (rules.isVRVideoSupported) {
                binding.base.thumbnail.setOnLongClickListener {
                    // When no activity is found, no dialog is shown, but the long press is still
                    // consumed by returning true. The dialog receives the media under the key
                    // "video_item".
                    binding.root.context.findActivity()?.supportFragmentManager?.let { fragmentManager ->
                        VideoFormatDialogFragment().apply {
                            arguments = bundleOf("video_item" to mediaItem.media)
                        }.show(fragmentManager, "VideoFormatDialogFragment")
                    }
                    true
                }
            }

            binding.videoIcon.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(mediaItem.media.uri, "video/*")
                }
                // If no installed app can handle the intent, the exception is caught, so the tap
                // does nothing instead of crashing.
                try {
                    binding.root.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }

            // This forces the pending data-binding updates to apply now, so a recycled view does
            // not show the previous item's data for a frame.
            binding.executePendingBindings()
        }
    }

    inner class ImageViewHolder(
        private val binding: SeGpMediaImageItemBinding
    ) : MediaViewHolder(binding) {
        /**
         * 이미지 컨텐츠 정보를 화면 내 View 에 표시하기 위해 사용되는 멤버 함수
         * @param mediaItem ViewHolder 에 표시할 아이템
         */
        fun bind(mediaItem: MediaItem) {
            val binding = this.binding
            val adapter = this@MediaAdapter

            binding.item = mediaItem.media
            binding.selectableCount = adapter.rules.attachableCount
            // Image holders get the same thumbnail and click wiring as video holders, but no
            // long-press or video-icon actions.
            bindMedia(mediaItem, binding.base)
            binding.executePendingBindings()
        }
    }

    /**
     * The class is inner so its listeners can reach the adapter's private click callbacks. It is
     * open so the image and video holders can share bindMedia.
     */
    open inner class MediaViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindMedia(mediaItem: MediaItem, binding: SeGpMediaItemBinding) {
            // The thumbnail is always decoded as a Bitmap.
            val requestBuilder = Glide.with(binding.thumbnail).asBitmap()
            val context = binding.thumbnail.context
            val uri = mediaItem.media.uri

            // Bitmap 과 File 이 아닌 GIF 만 원본 데이터를 디스크 캐시에 저장한다
            val request = requestBuilder.load(uri).run {
                when {
                    Bitmap::class == Bitmap::class || Bitmap::class == File::class -> this
                    isGif(context, uri) -> diskCacheStrategy(DiskCacheStrategy.DATA)
                    else -> this
                }
            }
            // thumbnail(0.2f) makes Glide first load the same URI at 20% of the target size and
            // show it while the full-size request finishes.
            request.thumbnail(0.2f).into(binding.thumbnail)

            // Listeners are replaced on every bind and capture the current mediaItem, so a
            // recycled holder never reports the item it showed before.
            binding.thumbnail.setOnClickListener {
                onThumbnailClicked(this@MediaAdapter, mediaItem, binding, it)
            }

            binding.checkbox.setOnClickListener {
                onCheckboxClicked(this@MediaAdapter, mediaItem, it)
            }
        }
    }

    inner class LocationSeparatorViewHolder(
        val binding: SeGpSeparatorItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * 위치 정보를 View 에 바인딩한다.
         * @param separatorItem ViewHolder 에 표시할 아이템
         */
        fun bind(separatorItem: LocationSeparatorItem) {
            binding.primaryText = separatorItem.address
            // For example, a startDate of A and an endDate of B produce "A - B".
            binding.secondaryText = "${separatorItem.startDate} - ${separatorItem.endDate}"
        }
    }

    inner class TimeSeparatorViewHolder(
        val binding: SeGpSeparatorItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * 시간 정보를 View 에 바인딩한다.
         * @param separator ViewHolder 에 표시할 아이템
         */
        fun bind(separator: TimeSeparatorItem) {
            // Time separators set only the primary text, so the secondary text keeps whatever the
            // layout or an earlier binding left there.
            binding.primaryText = separator.readableTime
        }
    }
}
