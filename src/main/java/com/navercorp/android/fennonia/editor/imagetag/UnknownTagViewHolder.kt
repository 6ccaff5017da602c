/*
 * Fallback row holder whose bind draws nothing, so any tag given to it leaves the row view
 * unchanged.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.view.View

@Suppress("unused")
internal class UnknownTagViewHolder(
    itemView: View, viewModel: ImageTagViewModel
) : ImageTagViewHolder(itemView, viewModel) {

    override fun bind(imageTag: ImageTag) {
        // Do nothing.
    }

}
