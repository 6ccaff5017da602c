/*
 * Fills one bucket row. The cover image at coverPath is loaded asynchronously through Glide as a
 * bitmap. The bucket name and item count are set as text.
 */
package com.navercorp.cineditor.picker.bucket

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.model.GalleryBucket

internal class BucketViewHolder(itemView: View) : BaseBucketViewHolder(itemView) {
    override fun bind(galleryBucket: GalleryBucket) {
        // The request is bound to itemView. When a recycled row loads a new cover into the same
        // ImageView, Glide cancels any earlier pending load into that view.
        Glide.with(itemView)
            .asBitmap()
            .load(galleryBucket.coverPath)
            .into(itemView.findViewById<ImageView>(R.id.ivBucket))

        itemView.findViewById<TextView>(R.id.tvBucketName).text = galleryBucket.bucketName
        // The count is shown as a plain decimal number.
        itemView.findViewById<TextView>(R.id.tvCount).text = galleryBucket.itemCount.toString()
    }
}
