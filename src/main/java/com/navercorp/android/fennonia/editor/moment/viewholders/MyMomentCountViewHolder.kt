/*
 * Shows the moment count row by writing the count into a data-binding layout.
 */
package com.navercorp.android.fennonia.editor.moment.viewholders

import android.view.ViewGroup

import com.navercorp.android.fennonia.editor.databinding.SeMyMomentCountItemBinding
import com.navercorp.android.fennonia.editor.moment.MyMomentCount
import com.navercorp.android.fennonia.editor.moment.MyMomentViewModel

internal class MyMomentCountViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: MyMomentViewModel,
) : BaseMyMomentViewHolder<MyMomentCount>(parent, viewType, viewModel) {

    /**
     * Created on the first onBind, then reused when the holder is recycled.
     */
    private val binding by lazy { SeMyMomentCountItemBinding.bind(itemView) }

    override fun onBind(data: MyMomentCount) {
        binding.count = data.count
        // Applies the binding now rather than on the next frame, so a recycled row does not show
        // the previous count while it is measured.
        binding.executePendingBindings()
    }
}
