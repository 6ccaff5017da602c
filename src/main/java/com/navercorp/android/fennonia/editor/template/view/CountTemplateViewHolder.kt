/*
 * Binds a CountDummyTemplate to its data-binding layout and makes the row stretch across all
 * columns of a staggered grid.
 */
package com.navercorp.android.fennonia.editor.template.view

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.navercorp.android.fennonia.editor.databinding.SeTemplateItemCountBinding
import com.navercorp.android.fennonia.network.model.template.CountDummyTemplate

internal class CountTemplateViewHolder(
    private val binding: SeTemplateItemCountBinding,
) : TemplateViewHolder<CountDummyTemplate>(binding.root) {
    init {
        val layoutParams = itemView.layoutParams
        // Params from other layout managers have no span flag, so the item is then left at its
        // default width.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    override fun bind(item: CountDummyTemplate) {
        binding.viewModel = item
        binding.executePendingBindings()
    }
}
