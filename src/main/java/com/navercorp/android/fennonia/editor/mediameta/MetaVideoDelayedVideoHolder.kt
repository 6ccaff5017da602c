/*
 * Binds a row for the delayed upload type: it sets only the selection flag and a thumbnail loaded
 * through Glide, with no upload status or index.
 */
package com.navercorp.android.fennonia.editor.mediameta

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.databinding.SeMediametaVideoItemDelayedBinding

class MetaVideoDelayedVideoHolder(
    private val binding: SeMediametaVideoItemDelayedBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(src: String?, isSelected: Boolean) {
        // The selection flag reaches the layout through data binding, and executePendingBindings
        // below applies it at once.
        binding.isSelected = isSelected

        Glide.with(binding.ivImage)
            .loadWithSafeDiskCache(binding.ivImage.context, src)
            .into(binding.ivImage)

        binding.executePendingBindings() // update dataBinding
    }
}
