/*
 * Shows a fixed number of thumbnail rows in a RecyclerView and fills each one by calling the
 * supplied getBitmap function with that row's position. The row count is set at construction, so a
 * different thumbnail count needs a new adapter.
 */
package com.navercorp.cineditor.presentation.timeline

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.R

internal class ThumbnailAdapter(private val thumbnailCount: Int, private val getBitmap: (Int) -> Bitmap) : RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder>() {

    override fun getItemCount(): Int = thumbnailCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.cineditor_item_thumbnail, parent, false)
        return ThumbnailViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        holder.bindThumbnail()
    }

    inner class ThumbnailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the ImageView on every bind and passes adapterPosition, not the bound position
         * argument, to getBitmap.
         */
        fun bindThumbnail() {
            itemView.findViewById<ImageView>(R.id.ivThumbnail)
                .setImageBitmap(getBitmap(adapterPosition))
        }
    }
}
