/*
 * Sizes and fills a video item in the document list. On bind, it first dispatches the source link,
 * then fits the thumbnail and player container to the content width and the video's aspect ratio.
 * It then loads the thumbnail image and picks the player background from whether a thumbnail
 * exists. The item layer's width follows the computed video width, and the layer shows only for
 * resizable models.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import app.editor.binding.LinkHandler
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.fennonia.core.DocumentRecyclerView
import com.navercorp.fennonia.core.ResourceIds
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.viewmodel.SEVideoViewModel
import androidx.core.content.ContextCompat
import java.io.File
import kotlin.math.roundToInt

abstract class VideoViewHolder<T : SEVideoViewModel>(view: View) : BaseViewHolder<T>(
    view
), LinkHandler {

    abstract val playerContainer: View?
    abstract val thumbnailView: ImageView


    fun updateBackground(thumbnail: String?) {
        // A non-blank thumbnail path uses the video screen color, while null or blank uses black.
        val backgroundRes: Int = when {
            thumbnail != null && thumbnail.isNotBlank() ->
                ResourceIds.color.se_video_screen

            else -> CommonResources.color.black
        }

        playerContainer?.setBackgroundColor(
            ContextCompat.getColor(itemView.context, backgroundRes)
        )
    }

    fun computeVideoWidth(contentMode: String?): Int {
        // Side space is subtracted from both edges only for content modes where hasSideSpace is
        // true.
        val sideSpace: Float = if (hasSideSpace(contentMode)) {
            itemView.resources.getDimension(ResourceIds.dimen.se_component_side_space)
        } else {
            0f
        }
        val documentWidth = DocumentRecyclerView.computeContentWidth(itemView.context, viewModel)
        return documentWidth - (sideSpace * 2).roundToInt()
    }

    open fun applyVideoSize(
        contentMode: String,
        originalWidth: Int,
        isSmallVideo: Boolean
    ) {
        thumbnailView.scaleType =
            when {
                // Vertical videos crop to fill the thumbnail frame; others fit inside it.
                viewModel.component.isVerticalVideo() -> ImageView.ScaleType.CENTER_CROP
                else -> ImageView.ScaleType.FIT_CENTER
            }

        var videoWidth = computeVideoWidth(contentMode)

        // In normal mode, a small video keeps its own scaled size. For example, with content width
        // 1080, side space 40 giving videoWidth 1000, and original width 300 at density 2 giving
        // 600, the result is 1000*600/1080 = 555. That is at most 1000, so the width becomes 555.
        if (SEContentMode.NORMAL.value == contentMode && isSmallVideo) {
            val frameWidth: Int = DocumentRecyclerView.computeContentWidth(itemView.context, viewModel)
            val scaledOriginWidth = (originalWidth * DimensionUtils.displayMetrics.density).toInt()
            val originWidth = (videoWidth * scaledOriginWidth) / frameWidth
            if (originWidth <= videoWidth) {
                videoWidth = originWidth
            }
        }

        // The height follows the aspect ratio: 555 at 16/9 gives about 312.
        val videoHeight: Int = (videoWidth / viewModel.videoAspectRatio).toInt()

        thumbnailView.layoutParams.width = videoWidth
        thumbnailView.layoutParams.height = videoHeight

        val playerContainer: View? = this.playerContainer
        playerContainer?.layoutParams?.let {
            // Only the container height is changed, and only when it and its layout params exist.
            it.height = videoHeight
        }

        val itemLayer = getItemLayer()
        // Without an item layer with margin params, the method returns here before requestLayout.
        val itemLayerParams = itemLayer?.layoutParams as ViewGroup.MarginLayoutParams? ?: return
        // The layer's margins fit inside the video width: 555 with margins of 10 and 10 leaves
        // 535.
        itemLayerParams.width = videoWidth - (itemLayerParams.leftMargin + itemLayerParams.rightMargin)

        itemView.requestLayout()
    }

    fun loadThumbnail(viewModel: SEVideoViewModel) {
        // Nothing is loaded when the model has no thumbnail path.
        val thumbnailFileUrl: String = viewModel.thumbnailPath ?: return
        val view = thumbnailView
        // 로컬 경로는 파일로 불러오고 수정 시각을 캐시 키에 반영한다
        var data: Any = thumbnailFileUrl
        if (LocalFileMapper.instance.isNotUrl(thumbnailFileUrl)) {
            data = File(thumbnailFileUrl)
        }
        val builder = ImageRequest.Builder(view.context)
            .data(data)
            .target(view)
            .size(LimitedViewSizeResolver(4096, view))
        if (data is File) {
            // For local files, the memory cache key includes the file's last-modified time, so an
            // edited file at the same path is not served from an old cached entry.
            builder.memoryCacheKey(buildCacheKey(data.path, data.lastModified()))
        }
        val request = builder.build()
        view.context.getImageLoader().enqueue(request)
    }

    override fun onBind(model: T) {
        super.onBind(model)
        val contentMode = model.contentMode

        // The link is dispatched before sizing and thumbnail loading.
        loadSource(contentMode)

        applyVideoSize(
            contentMode = contentMode,
            originalWidth = model.originalWidth,
            isSmallVideo = model.isSmallVideo
        )

        loadThumbnail(model)
        updateBackground(model.thumbnailPath)
        // The item layer is shown only for resizable models and hidden otherwise.
        getItemLayer()?.isVisible = model.isResizable
    }

    @EditorTarget
    open fun loadSource(contentMode: String?){
        dispatchLink(contentMode, viewModel)
    }

    override val containerView: View
        get() = itemView
}
