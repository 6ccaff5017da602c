/*
 * Binds a media cell. Tapping the cell or its selection overlay selects the item in the
 * activity-scoped GalleryViewModel. Glide loads the thumbnail from the item's data path,
 * center-cropped with rounded corners. Listeners are reassigned on every bind because holders are
 * reused for other items. Non-image items without a positive size get their pending load cleared
 * and show no new thumbnail.
 */
package com.navercorp.cineditor.picker.grid

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.model.GalleryViewItem
import gallery.GalleryViewModel

internal open class MediaItemViewHolder(itemView: View) : GalleryViewHolder(itemView) {

    /**
     * Read lazily so the dimension is looked up once per holder, on its first thumbnail load.
     */
    private val thumbnailRound: Int by lazy {
        itemView.resources.getDimensionPixelSize(R.dimen.cineditor_gp_thumbnail_glide_round)
    }

    override fun bind(galleryItem: GalleryViewItem) {
        super.bind(galleryItem)

        itemView.findViewById<FrameLayout>(R.id.layoutItemSelected).setOnClickListener { onSelectItemClick(this, it) }
        itemView.setOnClickListener { view ->
            onItemClick(this, view)
        }

        // 이미지가 아니면서 해상도가 1px 미만인 경우(width: 0, height:0) 썸네일을 불러오지 않는다.
        if (galleryItem.getMimeType() != "image/*"
            && (galleryItem.getWidth() < 1 || galleryItem.getHeight() < 1)) {
            // Clearing matters on reused holders; otherwise the previous item's image would stay
            // in the cell.
            Glide.with(itemView.context).clear(itemView.findViewById<ImageView>(R.id.thumbnail))
            return
        }

        val options = RequestOptions()
            .transforms(CenterCrop(), RoundedCorners(thumbnailRound))

        // thumbnail(0.4f) first shows a 40 percent size version of the same path while the full
        // image loads.
        Glide
            .with(itemView.context)
            .asDrawable()
            .apply(options)
            .load(galleryItem.getDataPath())
            .thumbnail(0.4f)
            .into(itemView.findViewById<ImageView>(R.id.thumbnail))
    }

    companion object {
        fun onSelectItemClick(holder: MediaItemViewHolder, view: View) {
            if (view.context is FragmentActivity) {
                ViewModelProvider(view.context as FragmentActivity)
                    .get(GalleryViewModel::class.java)
                    .select(holder.galleryItem)
            }
        }

        fun onItemClick(holder: MediaItemViewHolder, view: View) {
            if (view.context is FragmentActivity) {
                ViewModelProvider(
                    view.context as FragmentActivity
                )
                    .get(GalleryViewModel::class.java)
                    .select(holder.galleryItem)
            }
        }
    }
}
