/*
 * Binds one web image tag row. It wires the tag's own view model click listeners to the holder's
 * shared image tag view model, then hands that tag view model to the data binding.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.web

import android.view.View

import androidx.databinding.DataBindingUtil

import com.navercorp.android.fennonia.editor.databinding.SeImageTagWebItemBinding
import com.navercorp.android.fennonia.editor.imagetag.ImageTag
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel

class WebImageTagViewHolder(itemView: View, viewModel: ImageTagViewModel) : ImageTagViewHolder(itemView, viewModel) {

    private val dataBinding: SeImageTagWebItemBinding? = DataBindingUtil.bind(itemView)

    override fun bind(imageTag: ImageTag) {
        // Tags whose view model has another type are skipped, and the row keeps whatever it was
        // bound to before.
        val viewModel = (imageTag.viewModel as? ImageTagWebCategoryViewModel) ?: return
        viewModel.apply {
            // The qualified label reaches the holder's shared ImageTagViewModel, which the local
            // val of the same name shadows.
            itemClick = View.OnClickListener { this@WebImageTagViewHolder.viewModel.selectImageTag(imageTag) }
            deleteClick = View.OnClickListener { this@WebImageTagViewHolder.viewModel.maybeRemoveImageTag(imageTag) }
            modifyClick = View.OnClickListener { this@WebImageTagViewHolder.viewModel.startModifyImageTag(imageTag) }
        }
        dataBinding?.run {
            this.viewModel = viewModel
            executePendingBindings()
        }
    }

}
