/*
 * Shows a paged list of media sources as image, video and date-separator rows, built on
 * PagingDataAdapter with a diff callback. getItemViewType sorts each item into one of three view
 * types. onCreateViewHolder inflates the data-binding layout for that type. onBindViewHolder then
 * casts the holder back using the same item test, so the two must stay in step. Image and video
 * holders share bindMedia, which loads the thumbnail with Coil and wires the fullscreen tap and
 * the selection toggle to the constructor callbacks. The video holder also opens an external
 * player.
 */
package gallerypicker.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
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
import com.navercorp.android.fennonia.commons.image.overrideWithMaxDimension
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.gallerypicker.ui.model.galleryItemDiffCallback
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.MediaSource
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparator
import com.navercorp.fennonia.logging.nlog.logClick
import gallery.binding.MediaImageItemBinding
import gallery.binding.SeGpMediaItemBinding
import gallery.binding.SeGpMediaVideoItemBinding
import gallery.binding.SeparatorItemBinding
import java.io.File

class MediaAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: GalleryPickerViewModel,
    private val onPositionClick: (Int) -> Unit,
    private val onSelect: (MediaItem) -> Unit,
    private val onMediaEvent: (GalleryAction) -> Unit,
) : PagingDataAdapter<MediaSource, RecyclerView.ViewHolder>(galleryItemDiffCallback) {

    companion object {
        const val VIEW_TYPE_IMAGE = 0
        const val VIEW_TYPE_VIDEO = 1
        const val VIEW_TYPE_SEPARATOR = 2
    }

    /**
     * Any item that is neither a MediaItem nor a TimeSeparator throws here, and so does a null
     * returned by getItem.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is MediaItem -> {
            if (item.isVideo) {
                VIEW_TYPE_VIDEO
            } else {
                VIEW_TYPE_IMAGE
            }
        }
        is TimeSeparator -> {
            VIEW_TYPE_SEPARATOR
        }
        else -> {
            throw UnsupportedOperationException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unlike getItemViewType, an item that matches no branch, including null, only reaches
        // logPass, and the holder is left unbound.
        when (val item = getItem(position)) {
            is MediaItem -> {
                // The cast holds only because getItemViewType chose the holder type from the same
                // isVideo flag for this position.
                if (item.isVideo) {
                    (holder as VideoViewHolder).bindVideo(item)
                } else {
                    (holder as ImageViewHolder).bindImage(item)
                }
            }
            is TimeSeparator -> {
                (holder as TimeSeparatorViewHolder).bind(item)
            }
            else -> logPass()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is one of the companion constants returned by getItemViewType; any other value
        // throws.
        return when (viewType) {
            VIEW_TYPE_IMAGE -> {
                // attachToParent is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = MediaImageItemBinding.inflate(layoutInflater, parent, false)
                ImageViewHolder(binding)
            }
            VIEW_TYPE_VIDEO -> {
                val binding = SeGpMediaVideoItemBinding.inflate(layoutInflater, parent, false)
                VideoViewHolder(binding)
            }
            VIEW_TYPE_SEPARATOR -> {
                val binding = SeparatorItemBinding.inflate(layoutInflater, parent, false)
                TimeSeparatorViewHolder(binding)
            }
            else -> throw UnsupportedOperationException("Unknown view")
        }
    }

    inner class VideoViewHolder(private val binding: SeGpMediaVideoItemBinding)
        : MediaViewHolder(binding) {

        fun bindVideo(mediaItem: MediaItem) {
            binding.mediaItem = mediaItem
            binding.viewModel = viewModel
            // The lifecycle owner lets observable expressions in the layout keep updating after
            // this bind.
            binding.lifecycleOwner = lifecycleOwner

            // The thumbnail, the tap handler and the checkbox handler live in the included media
            // layout.
            bindMedia(mediaItem, binding.includedItem)

            // The long-press select listener is attached only when the view model is in
            // multi-selection mode.
            if (viewModel.isMultiSelection) {
                binding.includedItem.checkIcon.setOnLongClickListener {
                    onSelect(mediaItem)
                    true
                }
            }

            // Hands the uri to any app that handles ACTION_VIEW for a video MIME type; if no app
            // matches, the ActivityNotFoundException is caught and the tap only reaches logPass.
            binding.playIconView.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(mediaItem.uri, "video/*")
                try {
                    binding.root.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    logPass()
                }
            }

            // The variables are applied now instead of on the next frame, so a recycled row does
            // not briefly show the previous item.
            binding.executePendingBindings()
        }
    }

    inner class ImageViewHolder(private val binding: MediaImageItemBinding)
        : MediaViewHolder(binding) {

        fun bindImage(mediaItem: MediaItem) {
            // This layout calls its item variable model, and its included media layout is
            // binding.mediaItem.
            binding.model = mediaItem

            binding.viewModel = viewModel
            binding.lifecycleOwner = lifecycleOwner

            bindMedia(mediaItem, binding.mediaItem)

            binding.executePendingBindings()
        }
    }

    inner class TimeSeparatorViewHolder(val binding: SeparatorItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(timeSeparator: TimeSeparator) {
            // A separator row shows only the item's shortDate as its title.
            binding.title = timeSeparator.shortDate
        }
    }

    open inner class MediaViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindMedia(mediaItem: MediaItem, mediaBinding: SeGpMediaItemBinding) {
            val imageView = mediaBinding.checkIcon

            // The uri is typed as Any? so it can be tested against String. A string path for which
            // isNotUrl is true becomes a File. Other strings and non-string values go to Coil as
            // they are.
            val contentUri: Any? = mediaItem.uri
            val uriOrFile = if (contentUri is String) {
                if (LocalFileMapper.instance.isNotUrl(contentUri)) {
                    File(contentUri)
                } else {
                    contentUri
                }
            } else {
                contentUri
            }

            val request = ImageRequest.Builder(imageView.context)
                .data(uriOrFile ?: 0)
                .target(imageView)
                .size(
                    LimitedViewSizeResolver(4096, imageView)
                )
                .apply {
                    // The memory cache key is built from the file path and the capture date's
                    // modified value; a null path is passed as an empty string.
                    memoryCacheKey(buildCacheKey(mediaItem.filePath ?: "", mediaItem.captureDate.modified))
                    overrideWithMaxDimension(0.5f, mediaBinding.checkIcon)
                }
                .build()

            // enqueue loads in the background, and the result is set on the check icon view
            // through the target.
            imageView.context.getImageLoader().enqueue(request)

            imageView.setOnClickListener {
                // NO_POSITION means the holder is no longer bound to an adapter position, so the
                // tap is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                val position = bindingAdapterPosition
                // Time separators before this item are not part of the media list
                val timeSeparatorsToRemove =
                    snapshot().subList(0, bindingAdapterPosition).count { it !is MediaItem }
                logClick("rli.fullscreen")
                onPositionClick(position - timeSeparatorsToRemove)
            }

            mediaBinding.checkboxFrame.setOnClickListener {
                // Selection is matched by mediaId, not by instance. The log reflects the state
                // before the toggle.
                if (viewModel.uiState.value.selectedItemsState.value.any { it.mediaId == mediaItem.mediaId }) {
                    logClick("rli.selectoff")
                } else {
                    logClick("rli.selecton")
                }
                
                // The toggle itself is sent through onMediaEvent; this handler does not change the
                // selection state.
                onMediaEvent(GalleryAction.ToggleSelection(mediaItem))
            }
        }
    }
}
