/*
 * Base RecyclerView holder for tag rows: subclasses draw one ImageTag in bind, with the shared
 * ImageTagViewModel at hand.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ImageTagViewHolder(
    itemView: View,
    val viewModel: ImageTagViewModel,
) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(imageTag: ImageTag)
}
