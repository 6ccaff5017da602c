/*
 * Base RecyclerView holder that binds the shared SEWebtoonViewModel into a data-binding layout and
 * keeps the binding's lifecycle owner matched to the item view's tree. Subclasses extend bind and
 * call super so that pending bindings run at once.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.BR
import androidx.annotation.CallSuper

abstract class SEWebtoonViewHolder<T : ViewDataBinding, D : SEWebtoonItem>(
    val viewModel: SEWebtoonViewModel,
    val binding: T,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.setVariable(BR.viewModel, viewModel)
        // Lifecycle owner is taken from the item view's tree
        binding.lifecycleOwner = itemView.findViewTreeLifecycleOwner()
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The owner is looked up again on every attach, since the tree the view joins
                // decides which owner it finds.
                binding.lifecycleOwner = v.findViewTreeLifecycleOwner()
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    @CallSuper
    open fun bind(data: D) {
        binding.executePendingBindings()
    }
}
