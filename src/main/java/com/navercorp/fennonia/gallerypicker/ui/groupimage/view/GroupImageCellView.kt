/*
 * Binds one group image item to a cell by capping its scaled size at 4096 per side. When the
 * source is valid it loads the image into the cell's image view through the animated image loader.
 * When the source is invalid it hides that view and shows the deleted placeholder. The binding is
 * inflated once at construction, and bindItem can be called again to rebind the same view.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import gallery.binding.GroupImageItemBinding
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getAnimatedImageLoader
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import java.io.File
import kotlin.math.roundToInt

/**
 * 이미지를 보여주는 셀 뷰
 */
class GroupImageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the item layout becomes this FrameLayout's child and
     * every bindItem call writes to the same views.
     */
    val binding: GroupImageItemBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.se_gp_group_image_item,
        this,
        true
    )

    fun bindItem(item: GroupImageCellItem) {
        val (targetWidth, targetHeight) = if (item.scaledWidth > MAX_DIMENSION || item.scaledHeight > MAX_DIMENSION) {
            // Dividing by the longer side keeps the aspect ratio, so 8192 by 2048 gives a scale of
            // 0.5 and a target of 4096 by 1024.
            val scale = MAX_DIMENSION / item.scaledWidth.coerceAtLeast(item.scaledHeight)
            (item.scaledWidth * scale).roundToInt() to (item.scaledHeight * scale).roundToInt()
        } else {
            item.scaledWidth to item.scaledHeight
        }
        val width = targetWidth.toInt()
        val height = targetHeight.toInt()
        if (item.imageSource.isValid()) {
            val cellImage = binding.cellImage
            val path = item.imageSource.value
            // 로컬 파일 경로는 File 로 변환한다
            val data: Any? = if (path is String && LocalFileMapper.instance.isNotUrl(path)) File(path) else path
            val request = ImageRequest.Builder(cellImage.context)
                .data(data ?: 0)
                .target(cellImage)
                .size(
                    LimitedViewSizeResolver(
                        MAX_DIMENSION.toInt(),
                        cellImage,
                    )
                ).also { builder ->
                    if (data is File) {
                        // The key includes the file's last-modified time, so a file rewritten at
                        // the same path gets a new memory cache entry instead of reusing the old
                        // bitmap.
                        val key = buildCacheKey(data.path, data.lastModified())
                        builder.memoryCacheKey(key)
                    }
                }
                .size(width, height)
                .build()
            // The request is only enqueued here, so the image appears asynchronously after
            // bindItem returns.
            cellImage.context.getAnimatedImageLoader().enqueue(request)
            cellImage.visibility = VISIBLE
            binding.deletedHolder.visibility = GONE
        } else {
            // The image view and the deleted placeholder are switched together in both branches,
            // so only one of them is visible after a rebind.
            binding.cellImage.visibility = GONE
            binding.deletedHolder.visibility = VISIBLE
        }
    }

    companion object {
        /**
         * 그룹이미지 최대 해상도 4096
         */
        const val MAX_DIMENSION = 4096f
    }
}
