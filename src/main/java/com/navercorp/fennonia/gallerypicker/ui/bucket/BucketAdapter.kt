/*
 * RecyclerView adapter that lists media buckets. Each row shows the bucket's display name, its
 * total count and a thumbnail loaded with Glide as a bitmap. A click passes the bucket to the
 * ClickHandler.
 */
package com.navercorp.fennonia.gallerypicker.ui.bucket

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.navercorp.android.fennonia.commons.util.isGif
import app.media2.Bucket
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpBucketItemBinding
import java.io.File

class BucketAdapter(private val clickHandler: BucketListFragment.ClickHandler) :
    RecyclerView.Adapter<BucketAdapter.BucketViewHolder>() {
    /**
     * Setting a new list rebinds every row through notifyDataSetChanged, with no per-item diffing.
     */
    var items: List<Bucket> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BucketViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            name.text = item.getDisplayName2()
            count.text = item.totalCount().toString()
            thumbnail.let {
                val context = it.context
                // Glide.with(view) ties the load to that view's lifecycle, and into replaces any
                // pending load on a recycled holder.
                Glide.with(it).asBitmap().load(item.getThumbnail()).run {
                    if (Bitmap::class != Bitmap::class && Bitmap::class != File::class &&
                        isGif(context, item.getThumbnail())
                    )
                        this.diskCacheStrategy(DiskCacheStrategy.DATA)
                    else
                        this
                }.into(it)
            }
            // The listener is set on every bind, so a recycled row reports the bucket it now
            // shows.
            root.setOnClickListener {
                clickHandler.onChangeBucket(item)
            }
        }
    }

    /**
     * attachToParent is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BucketViewHolder {
        return BucketViewHolder(
            SeGpBucketItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    inner class BucketViewHolder(val binding: SeGpBucketItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
