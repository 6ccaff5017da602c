/*
 * Binds one thumbnail cell: sets the selected and single-item flags and loads the image. It also
 * exposes the full-screen button so the adapter can attach its listener.
 */
package com.navercorp.android.fennonia.editor.mediameta

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.databinding.SeMediametaRepresentImageItemBinding

class MetaRepresentImageViewHolder(
    private val binding: SeMediametaRepresentImageItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val fullscreenButton: View = binding.ivMediametaRepresentImageFullscreen

    fun bind(src: String, isSelected: Boolean, isSingleItem: Boolean) {
        binding.isSelected = isSelected
        binding.isSingleItem = isSingleItem

        Glide.with(binding.ivImage)
            .loadWithSafeDiskCache(binding.ivImage.context, src)
            .into(binding.ivImage)

        // Applies the flag bindings now rather than on the next frame, so a recycled cell does not
        // briefly show the previous item's selection.
        binding.executePendingBindings()
    }

}
