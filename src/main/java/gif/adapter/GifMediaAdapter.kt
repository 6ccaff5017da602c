/*
 * Shows a paged GIF-making gallery as three kinds of cells: still images, videos and a camera
 * entry. Each entry's kind picks a view type, the type picks which binding is inflated, and
 * binding casts the holder back by the same rule, so the item and holder decisions must stay in
 * step. Image and video cells share thumbnail loading through the base holder. Clicks become
 * GalleryAction values passed to onAction, except full-screen requests, which go to
 * onFullscreenClick with a position counted among images only.
 */
package gif.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.util.logPass
import gallery.binding.GifCameraItemBinding
import gallery.binding.GifImageItemBinding
import gallery.binding.GifVideoItemBinding
import gallery.binding.SeGpMediaItemBinding
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel
import gallerypicker.ui.intent.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryEntry
import com.navercorp.fennonia.gallerypicker.ui.model.galleryEntryDiffCallback
import com.navercorp.fennonia.gallerypicker.ui.model.GifCamera
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.logging.nlog.logClick
import java.io.File

/**
 * GIF 제작에서 사용하는 [PagingDataAdapter]
 *
 * - 이미지 / 비디오 / 카메라 역할을 가지는 [RecyclerView.ViewHolder] 를 가진다.
 */
internal class GifMediaAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: GifPickerViewModel,
    private val onAction: (GalleryAction) -> Unit,
    private val onFullscreenClick: (position: Int) -> Unit,
) : PagingDataAdapter<GalleryEntry, RecyclerView.ViewHolder>(galleryEntryDiffCallback) {

    /**
     * A MediaItem maps to video or image by isVideo, and GifCamera maps to camera. Any other
     * entry, including a null placeholder from paging, throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is MediaItem -> if (item.isVideo) VIEW_TYPE_VIDEO else VIEW_TYPE_IMAGE
            is GifCamera -> VIEW_TYPE_CAMERA
            else -> throw UnsupportedOperationException("Unknown view type")
        }
    }

    /**
     * The casts follow the same rule as getItemViewType, so each cast matches the holder created
     * for that type. A null entry is only logged and left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is MediaItem -> if (item.isVideo) {
                (holder as VideoViewHolder).bind(item)
            } else {
                (holder as ImageViewHolder).bind(item)
            }
            is GifCamera -> (holder as CameraViewHolder).bind()
            else -> logPass()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (val inflater = LayoutInflater.from(parent.context)) {
            else -> when (viewType) {
                VIEW_TYPE_IMAGE -> ImageViewHolder(GifImageItemBinding.inflate(inflater, parent, false))
                VIEW_TYPE_VIDEO -> VideoViewHolder(GifVideoItemBinding.inflate(inflater, parent, false))
                VIEW_TYPE_CAMERA -> CameraViewHolder(GifCameraItemBinding.inflate(inflater, parent, false))
                else -> throw UnsupportedOperationException("Unknown view")
            }
        }
    }

    /**
     * 이미지 뷰 타입을 나타내는 [RecyclerView.ViewHolder]
     */
    inner class ImageViewHolder(private val binding: GifImageItemBinding) : BaseViewHolder(binding) {

        fun bind(item: MediaItem) {
            // Model, view model and lifecycle owner are set on every bind, so a recycled holder's
            // layout expressions see the current item.
            binding.model = item
            binding.viewModel = viewModel
            binding.lifecycleOwner = lifecycleOwner

            // 이미지 로딩 후 클릭 이벤트 설정
            loadImage(item, binding.dataHolder)
            // Tapping the checkbox frame toggles selection, while the thumbnail itself opens full
            // screen through the listener set in loadImage.
            binding.dataHolder.checkboxFrame.setOnClickListener { onImageClick(item, it) }
            // Bindings are applied at once, so a recycled cell does not show the previous item's
            // values until the next frame.
            binding.executePendingBindings()
        }

        private fun onImageClick(mediaItem: MediaItem, view: View) {
            // The log is chosen from the selection state before the toggle, so an id already in
            // selectedItemIds logs the off event.
            when (mediaItem.mediaId) {
                in viewModel.selectedItemIds.value -> logClick("rli*g.selectphotooff")
                else -> logClick("rli*g.selectphotoon")
            }
            onAction(GalleryAction.ToggleSelection(mediaItem))
        }
    }

    /**
     * 비디오 뷰 타입을 나타내는 [RecyclerView.ViewHolder]
     */
    inner class VideoViewHolder(private val binding: GifVideoItemBinding) : BaseViewHolder(binding) {

        fun bind(item: MediaItem) {
            binding.model = item
            binding.viewModel = viewModel
            binding.lifecycleOwner = lifecycleOwner
            // Videos hide the checkbox, so they cannot be toggled for selection; a tap opens the
            // video GIF editor instead.
            binding.mediaItem.checkboxFrame.visibility = View.GONE

            // 이미지 로딩 / 체크박스 설정 후 클릭 이벤트 설정
            loadImage(item, binding.mediaItem)
            // The label tap and the thumbnail tap both send StartVideoGifEditor, but only the
            // thumbnail path logs a click.
            binding.emptyLabel.setOnClickListener { onVideoClick(item, it) }
            binding.executePendingBindings()
        }

        private fun onVideoClick(item: MediaItem, view: View) {
            onAction(GalleryAction.StartVideoGifEditor(item))
        }
    }

    /**
     * 이미지 / 비디오 뷰 공통 역할을 정의하는 [RecyclerView.ViewHolder]
     */
    open inner class BaseViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 이미지 로딩
         */
        fun loadImage(item: MediaItem, mediaItem: SeGpMediaItemBinding) {
            val imageRequest = ImageRequest.Builder(mediaItem.checkIcon.context).apply {
                // A String uri that LocalFileMapper reports as not a URL is wrapped as a File.
                // Other strings and non-string uris pass through unchanged, and a null uri falls
                // back to 0.
                data(
                    when (val contentUri: Any? = item.uri) {
                        is String -> when (LocalFileMapper.instance.isNotUrl(contentUri)) {
                            true -> File(contentUri)
                            else -> contentUri
                        }
                        else -> contentUri
                    } ?: 0
                )
                target(mediaItem.checkIcon)
                size(LimitedViewSizeResolver(4096, mediaItem.checkIcon))
                // The memory cache key is built from the file path and the modified time.
                memoryCacheKey(buildCacheKey(item.filePath ?: "", item.captureDate.modified))
            }.build()
            // Loading is queued and finishes asynchronously, so the click listener below is in
            // place before the image appears.
            mediaItem.checkIcon.context.getImageLoader().enqueue(imageRequest)

            // 클릭 이벤트 설정
            mediaItem.checkIcon.setOnClickListener { onThumbnailClick(item, it) }
        }

        /**
         * 이미지 / 비디오 아이템 썸네일 클릭
         */
        private fun onThumbnailClick(item: MediaItem, view: View) {
            // Videos go straight to the editor. Images open full screen with a position that skips
            // every non-image entry.
            if (item.isVideo) {
                logClick("rli*g.selectvideo")
                onAction(GalleryAction.StartVideoGifEditor(item))
            } else {
                // 앞쪽의 이미지가 아닌 항목 수를 빼서 이미지 기준 위치를 구한다.
                val otherMediaCount = snapshot().subList(0, bindingAdapterPosition).count { !(it is MediaItem && !it.isVideo) }
                val photoPosition = bindingAdapterPosition - otherMediaCount
                logClick("rli*g.fullscreen")
                onFullscreenClick(photoPosition)
            }
        }
    }

    /**
     * 카메라 뷰 타입을 나타내는 [RecyclerView.ViewHolder].
     */
    inner class CameraViewHolder(val binding: GifCameraItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The whole camera cell is clickable; nothing else is bound because the cell carries
            // no item data.
            binding.root.setOnClickListener { onCameraClick(it) }
        }

        private fun onCameraClick(view: View) {
            logClick("rli*g.camera")
            onAction(GalleryAction.StartCameraGifEditor)
        }
    }

    companion object {
        /**
         * These values only need to be distinct, and getItemViewType and onCreateViewHolder must
         * use the same set.
         */
        private const val VIEW_TYPE_IMAGE = 0
        private const val VIEW_TYPE_VIDEO = 1
        private const val VIEW_TYPE_CAMERA = 2
    }
}
