package com.navercorp.cineditor.picker.bucket

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.picker.model.GalleryBucket

/**
 * Holder type used by BucketListAdapter; bind fills itemView from a single GalleryBucket.
 */
internal abstract class BaseBucketViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    abstract fun bind(galleryBucket: GalleryBucket)
}
