/*
 * Binds a PartialTemplate to its data-binding layout, with the preview's shape fixed by a ratio
 * string given when the holder is built.
 */
package com.navercorp.android.fennonia.editor.template.view

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.navercorp.android.fennonia.editor.databinding.SeTemplateItemPartialBinding
import com.navercorp.android.fennonia.network.model.template.PartialTemplate

internal class PartialTemplateViewHolder(
    private val binding: SeTemplateItemPartialBinding,
    private val ratio: String,
) : TemplateViewHolder<PartialTemplate>(binding.root) {
    init {
        // This is set once per holder, so every item it later binds shares this ratio, written in
        // ConstraintLayout dimensionRatio form.
        binding.preview.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = ratio
        }
    }

    override fun bind(item: PartialTemplate) {
        binding.viewModel = item
        binding.executePendingBindings()
    }
}
