/*
 * Feeds ImageTag items to a RecyclerView through ListAdapter, matching items by tag uuid and
 * refreshing them when they are no longer equal. Each item's view type is its layout resource id.
 * getItemViewType stores the item's holder factory under that id, and onCreateViewHolder later
 * reads it back. This works because RecyclerView asks for an item's view type before it creates a
 * holder for it.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.navercorp.android.fennonia.editor.R

class ImageTagAdapter(private val viewModel: ImageTagViewModel) :
    ListAdapter<ImageTag, ImageTagViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ImageTag>() {
            override fun areItemsTheSame(
                oldItem: ImageTag,
                newItem: ImageTag,
            ): Boolean {
                return oldItem.hasSameTagUuid(newItem)
            }

            override fun areContentsTheSame(
                oldItem: ImageTag,
                newItem: ImageTag,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    // View holder factories keyed by view type (layout id)
    private val viewHolderFactories = SparseArrayCompat<(View, ImageTagViewModel)
            -> ImageTagViewHolder?>()

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Items without a viewModel share the unknown-component layout as their view type.
        val viewType = item.viewModel?.layoutRes ?: R.layout.se_component_unknown

        val viewHolderFactory = item.viewHolderFactory
        // Only the first factory seen for a layout is kept, so later items with the same layout
        // reuse it even if they carry another factory.
        if (viewHolderFactory != null && !viewHolderFactories.containsKey(viewType)) {
            viewHolderFactories.put(viewType, viewHolderFactory)
        }
        return viewType
    }

    override fun onBindViewHolder(holder: ImageTagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageTagViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(viewType, parent, false)

        // Falls back to the empty holder, on the same inflated view, when no factory is stored or
        // the factory returns null.
        return viewHolderFactories[viewType]?.invoke(view, viewModel)
            ?: ImageTagEmptyViewHolder(view, viewModel)
    }
}
