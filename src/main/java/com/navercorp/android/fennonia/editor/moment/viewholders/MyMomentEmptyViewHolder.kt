/*
 * Shows the empty-list row. Its message arrives as a string resource id and is turned into text
 * through the row view's context.
 */
package com.navercorp.android.fennonia.editor.moment.viewholders

import android.view.ViewGroup

import com.navercorp.android.fennonia.editor.databinding.SeMyMomentEmptyItemBinding
import com.navercorp.android.fennonia.editor.moment.MyMomentEmpty
import com.navercorp.android.fennonia.editor.moment.MyMomentViewModel

internal class MyMomentEmptyViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: MyMomentViewModel,
) : BaseMyMomentViewHolder<MyMomentEmpty>(parent, viewType, viewModel) {

    private val binding by lazy { SeMyMomentEmptyItemBinding.bind(itemView) }

    override fun onBind(data: MyMomentEmpty) {
        binding.message = itemView.context.getString(data.message)
        // Applies the text at once, so a recycled row does not briefly show its old message.
        binding.executePendingBindings()
    }
}
