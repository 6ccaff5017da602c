/*
 * RecyclerView adapter behind the preview pager. It shows one item per image source and loads each
 * source's value into that item's image view with Glide, through the loadWithSafeDiskCache
 * extension. Replacing imageSources refreshes the whole list.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.preview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGroupImagePreviewItemBinding

internal class GroupImagePreviewAdapter :
    RecyclerView.Adapter<GroupImagePreviewAdapter.GroupImagePreviewViewHolder>() {

    var imageSources: List<ImageSource> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Every assignment rebinds all items, even if the new list is equal to the old one.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = imageSources.size

    override fun onBindViewHolder(
        holder: GroupImagePreviewViewHolder,
        position: Int
    ) {
        // position stays below imageSources.size because getItemCount reports that size.
        val source = imageSources[position]
        Glide
            .with(holder.binding.image)
            .loadWithSafeDiskCache(holder.binding.image.context, source.value)
            .into(holder.binding.image)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupImagePreviewViewHolder =
        SeGpGroupImagePreviewItemBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            .let {
                // Each holder keeps its binding so onBindViewHolder can reach the image view
                // without looking it up.
                GroupImagePreviewViewHolder(it)
            }

    inner class GroupImagePreviewViewHolder(val binding: SeGpGroupImagePreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
