package com.navercorp.android.fennonia.editor.webtoon

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.j0_2
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.BR
import f.i_2

abstract class SEWebtoonViewHolder<T : ViewDataBinding, D : SEWebtoonItem> private constructor(
    val viewModel: SEWebtoonViewModel,
    val binding: T,
) : RecyclerView.e0_2(binding.root) {
    init {
        // Set once per holder and shared by every item it binds.
        binding.setVariable(BR.viewModel, viewModel)
        // Lifecycle owner is taken from the item view's tree
        binding.lifecycleOwner = j0_2.a(itemView)
    }

    @i_2
    open fun bind(data: D) {
        // Flushes pending bindings now, so a recycled row doesn't draw its previous item's data.
        binding.executePendingBindings()
    }
}
