/*
 * Shows the list of buckets in a RecyclerView. setBuckets replaces the whole list, and the caller
 * must then notify the adapter. Every row is inflated from one layout and bound by
 * BucketViewHolder. Tapping a row writes its bucket to selectedBucket in the activity-scoped
 * GalleryViewModel.
 */
package com.navercorp.cineditor.picker.bucket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.gallerypicker.R
import com.navercorp.cineditor.picker.GalleryMediaType
import com.navercorp.cineditor.picker.model.GalleryBucket
import app.galvazo.GalvazoEvents
import gallery.GalleryViewModel

internal class BucketListAdapter : RecyclerView.Adapter<BaseBucketViewHolder>() {
    /**
     * The reference is replaced, not copied. Nothing refreshes the rows until notifyDataSetChanged
     * is called.
     */
    private var buckets: List<GalleryBucket> = ArrayList()
    private var mediaType = GalleryMediaType.ALL_MEDIA

    val snsViewType = 0
    val timeLocationViewType = 1
    val defaultViewType = 2

    override fun getItemCount(): Int {
        return buckets.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: SNS maps to 0, TIME or LOCATION to 1, and any other type to 2.
        val type = buckets[position].bucketType
        return if (type == GalleryBucket.Type.SNS) {
            snsViewType
        } else if (type == GalleryBucket.Type.TIME || type == GalleryBucket.Type.LOCATION) {
            timeLocationViewType
        } else {
            defaultViewType
        }
    }

    override fun onBindViewHolder(viewHolder: BaseBucketViewHolder, position: Int) {
        val bucket = buckets[position]
        viewHolder.bind(bucket)
        // The listener is set again on each bind, so a recycled row always refers to the bucket
        // now at its position.
        viewHolder.itemView.setOnClickListener { view ->
            onBucketClicked(
                bucket,
                view
            )
        }
    }

    override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int): BaseBucketViewHolder {
        // viewType is not consulted here, so all three types get the same layout and holder.
        val view = LayoutInflater.from(parentView.context).inflate(
            R.layout.cineditor_gp_bucket_item,
            parentView, false
        )
        return BucketViewHolder(view)
    }

    fun setBuckets(buckets: List<GalleryBucket>) {
        this.buckets = buckets
    }

    fun setMediaType(mediaType: GalleryMediaType) {
        this.mediaType = mediaType
    }

    companion object {
        // 버킷을 클릭했을때
        private fun onBucketClicked(bucket: GalleryBucket, view: View) {
            // If the context is not a FragmentActivity, the click does nothing, not even logging.
            if (view.context is FragmentActivity) {
                GalvazoEvents.ButtonEvents.instance.logAllClick()
                val activity = view.context as FragmentActivity
                // setValue must run on the main thread, which is where click listeners run.
                // Observers of selectedBucket react to the chosen bucket.
                ViewModelProvider(activity).get(GalleryViewModel::class.java).selectedBucket.setValue(
                    bucket
                )
            }
        }
    }
}
