package com.navercorp.fennonia.core.view.groupimage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.navercorp.fennonia.core.view.groupimage.model.GroupImageCellItem

abstract class SEGroupImageCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract val cellImageView: ImageView

    abstract fun bindItem(item: GroupImageCellItem)

    /**
     * Scales the longer side down to MAX_SIZE, e.g. a width of 8192 and a height of 4000 give 0.5; images within
     * the limit keep 1.
     */
    open fun computeScale(item: GroupImageCellItem): Float {
        return if (item.width > MAX_SIZE || item.height > MAX_SIZE) {
            MAX_SIZE / item.width.coerceAtLeast(item.height)
        } else {
            1f
        }
    }

    companion object {
        const val MAX_SIZE: Float = 4096f
    }
}
