/*
 * Shows a material photo in one column of a staggered grid. The cell height comes from the photo's
 * aspect ratio before Glide loads the thumbnail, and a click passes the photo to onMaterialClick.
 */
package com.navercorp.android.fennonia.editor.material

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto

internal class MaterialPhotoViewHolder(
    itemView: View,
    val onMaterialClick: (MaterialItem) -> Unit
) : MaterialListViewHolder(itemView) {

    companion object {
        /**
         * Column width shared by all holders is the screen width less 50 dp, halved: with a 1080
         * px screen and 150 px for 50 dp it is 465 px.
         */
        var measuredWidth =
            (ScreenUtils.screenSize.widthPixels -
                    DimensionUtils.dpToPx(50)) / 2
    }

    override val fullSpan = false

    override fun onBindViewHolder(item: Any) {
        super.onBindViewHolder(item)

        val image = itemView.findViewById<ImageView>(R.id.image)
        val entity = item as MaterialPhoto
        itemView.setOnClickListener {
            this.onMaterialClick.invoke(entity)
        }
        loadImage(entity, image)
    }

    private fun loadImage(item: MaterialPhoto, image: ImageView) {
        fun calculateHeight(): Int {
            // MaterialPhoto's width and height stand public as imageWidth/imageHeight (never null).
            val height = item.imageHeight!!
            val width = item.imageWidth!!
            // Multiplying before dividing keeps integer precision; a 600x800 photo at width 465
            // gives 465*800/600 = 620.
            return measuredWidth * height / width
        }

        // Without urls the image is neither resized nor loaded.
        item.urls?.let { urls ->
            calculateHeight().also { height ->
                image.layoutParams.height = height
                // override makes Glide decode at the cell size, not the source size.
                Glide.with(image)
                    .loadWithSafeDiskCache(image.context, urls.thumb)
                    .override(measuredWidth, height)
                    .into(image)
            }
        }
    }
}
