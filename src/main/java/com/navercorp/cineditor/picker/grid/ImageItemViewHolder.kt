/*
 * Adds long-press handling to MediaItemViewHolder: a long press reports the cell's item as the
 * current item to the activity-scoped GalleryViewModel.
 */
package com.navercorp.cineditor.picker.grid

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.navercorp.cineditor.picker.model.GalleryViewItem
import gallery.GalleryViewModel

internal class ImageItemViewHolder(itemView: View) : MediaItemViewHolder(itemView) {

    override fun bind(galleryItem: GalleryViewItem) {
        super.bind(galleryItem)

        itemView.setOnLongClickListener {
            onItemLongClick(this, it)
        }
    }

    companion object {
        fun onItemLongClick(holder: ImageItemViewHolder, view: View): Boolean {

            if (view.context is FragmentActivity) {
                ViewModelProvider((view.context as FragmentActivity))
                    .get(GalleryViewModel::class.java)
                    .setCurrentItem(holder.galleryItem)
            }

            // Returns true even when the context is not a FragmentActivity, so the long press is
            // always consumed and no click follows it.
            return true
        }
    }
}
