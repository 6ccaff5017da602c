/*
 * Shows one moment. The data-binding layout gets the shared view model and the moment, and then
 * Glide loads the moment's image URL into the image view.
 */
package com.navercorp.android.fennonia.editor.moment.viewholders

import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.navercorp.android.fennonia.commons.util.loadWithSafeDiskCache
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeMyMomentItemBinding
import com.navercorp.android.fennonia.editor.moment.MyMomentItem
import com.navercorp.android.fennonia.editor.moment.MyMomentViewModel

internal class MyMomentViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: MyMomentViewModel,
) : BaseMyMomentViewHolder<MyMomentItem>(parent, viewType, viewModel) {

    private val binding by lazy { SeMyMomentItemBinding.bind(itemView) }

    override fun onBind(data: MyMomentItem) {
        // The layout gets the view model as well as the moment, so its binding expressions can
        // reach the same view model this holder keeps.
        binding.viewModel = viewModel
        binding.data = data.moment
        binding.executePendingBindings()

        // Glide.with(view) ties the request to that view, and into() replaces any earlier request
        // on the recycled image view; the gray placeholder shows until the image arrives.
        Glide.with(binding.image)
            .loadWithSafeDiskCache(binding.image.context, data.moment.image.url)
            .placeholder(R.color.gray_f2)
            .into(binding.image)
    }
}
