/*
 * Shows SEWebtoonItem lists in a RecyclerView, picking a holder class per item type and letting
 * DiffUtil match rows between submitted lists.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class WebtoonItemAdapter(private val viewModel: WebtoonEditorViewModel) :
    ListAdapter<SEWebtoonItem, BaseWebtoonViewHolder<ViewDataBinding, SEWebtoonItem>>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int {
        // The Type ordinal is the view type, and onCreateViewHolder maps it back through
        // Type.entries.
        return currentList[position].viewType.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseWebtoonViewHolder<ViewDataBinding, SEWebtoonItem> {
        return when (SEWebtoonItem.Type.entries[viewType]) {
            SEWebtoonItem.Type.Add -> WebtoonEditorViewHolder(parent, viewModel)
            SEWebtoonItem.Type.Image -> WebtoonImageViewHolder(parent, viewModel)
        } as BaseWebtoonViewHolder<ViewDataBinding, SEWebtoonItem>
    }

    override fun onBindViewHolder(holder: BaseWebtoonViewHolder<ViewDataBinding, SEWebtoonItem>, position: Int) {
        holder.bind(currentList[position])
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SEWebtoonItem>() {
            override fun areItemsTheSame(oldItem: SEWebtoonItem, newItem: SEWebtoonItem): Boolean {
                return when {
                    // Any two add slots match, so the add slot stays one row across updates;
                    // images match on their image data id.
                    oldItem is SEWebtoonAdd && newItem is SEWebtoonAdd -> true
                    oldItem is SEWebtoonImage && newItem is SEWebtoonImage -> oldItem.imageData.id == newItem.imageData.id
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: SEWebtoonItem, newItem: SEWebtoonItem): Boolean {
                // Uses equals, so an add slot with a new timestamp counts as changed and its row
                // is rebound.
                return oldItem == newItem
            }
        }
    }
}
