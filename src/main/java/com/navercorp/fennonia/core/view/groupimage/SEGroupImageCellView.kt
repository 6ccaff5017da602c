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
     * Scales the longer side down to MAX_SIZE, e.g. c() 8192 and a() 4000 give 0.5; images within
     * the limit keep 1.
     */
    open fun computeScale(item: GroupImageCellItem): Float {
        return if (item.c() > MAX_SIZE || item.a() > MAX_SIZE) {
            MAX_SIZE / item.c().coerceAtLeast(item.a())
        } else {
            1f
        }
    }

    companion object {
        const val MAX_SIZE: Float = 4096f
    }
}
