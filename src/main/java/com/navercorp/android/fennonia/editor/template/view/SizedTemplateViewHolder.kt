/*
 * Holds one partial-template cell whose preview keeps a fixed aspect ratio, set once at creation
 * from sizeKey, and rebinds the data-binding view model for each item.
 */
package com.navercorp.android.fennonia.editor.template.view

import androidx.constraintlayout.widget.ConstraintLayout
import editor.binding.TemplateItemPartialBinding
import app.paging.PartialTemplate

class SizedTemplateViewHolder(
    private val binding: TemplateItemPartialBinding,
    private val sizeKey: String
) : TemplateViewHolder<PartialTemplate>(binding.root) {

    init {
        with(binding.preview) {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Takes a ConstraintLayout ratio string such as "H, 3:4", which TemplateAdapter
                // builds.
                dimensionRatio = sizeKey
            }
        }
    }

    override fun bind(item: PartialTemplate) {
        binding.viewModel = item
        binding.executePendingBindings()
    }
}
