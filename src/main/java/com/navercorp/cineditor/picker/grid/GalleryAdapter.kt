/*
 * Feeds a RecyclerView grid from a GalleryItemList, showing only what that list returns for the
 * current bucket. submitItems stores the full set and recomputes displayItems but makes no notify
 * call. updateBucket recomputes and notifies only when the bucket actually changes. Recycled
 * holders have their Glide thumbnail request cleared.
 */
package com.navercorp.cineditor.picker.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.model.GalleryBucket
import com.navercorp.cineditor.picker.model.GalleryViewItem

class GalleryAdapter : RecyclerView.Adapter<GalleryViewHolder>() {

    private var itemList = GalleryItemList()
    private var bucket: GalleryBucket? = null
    var displayItems: List<GalleryViewItem> = mutableListOf()

    override fun getItemCount(): Int = displayItems.size

    override fun getItemViewType(position: Int): Int {
        return displayItems[position].getMediaKind()
    }

    fun updateBucket(newBucket: GalleryBucket?) {
        // Buckets are compared with equals, so passing an equal bucket does nothing; null means no
        // bucket and shows the whole list.
        if (bucket != newBucket) {
            bucket = newBucket
            displayItems = itemList.getItemsForBucket(newBucket)
            notifyDataSetChanged()
        }
    }

    fun getItem(position: Int): GalleryViewItem = displayItems[position]

    fun indexOfItem(item: GalleryViewItem): Int = displayItems.indexOf(item)

    private fun inflateItemView(@LayoutRes layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.bind(displayItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        // The viewType from getMediaKind is ignored here, so every row uses the image layout and
        // holder.
        return ImageItemViewHolder(inflateItemView(R.layout.cineditor_gp_image_item, parent))
    }

    override fun onViewRecycled(holder: GalleryViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.thumbnail)?.also {
            Glide.with(it.context).clear(it)
        }
        super.onViewRecycled(holder)
    }

    fun submitItems(items: ArrayList<GalleryViewItem>) {
        itemList.setItems(items)
        displayItems = itemList.getItemsForBucket(bucket)
    }
}
