/*
 * RecyclerView list adapter for the webtoon editor that shows add and image items, each with its
 * own view holder sharing the given view model. The view type is the ordinal of the item's type,
 * and onCreateViewHolder maps it back to a holder. DiffUtil decides which rows changed when a new
 * list is submitted.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class SEWebtoonAdapter(
    private val viewModel: SEWebtoonViewModel,
) : ListAdapter<SEWebtoonItem, SEWebtoonViewHolder<ViewDataBinding, SEWebtoonItem>>(diffCallback) {
    override fun getItemViewType(position: Int): Int {
        // The ordinal is read back through Type.values() in onCreateViewHolder, so both ends rely
        // on the same enum order.
        return currentList[position].viewType.ordinal
    }

    override fun onBindViewHolder(
        holder: SEWebtoonViewHolder<ViewDataBinding, SEWebtoonItem>,
        position: Int
    ) {
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SEWebtoonViewHolder<ViewDataBinding, SEWebtoonItem> {
        // The unchecked cast lets both holder kinds be returned as the adapter's shared generic
        // holder type.
        return when (SEWebtoonItem.Type.values()[viewType]) {
            SEWebtoonItem.Type.Add -> {
                SEWebtoonAddViewHolder(parent, viewModel)
            }
            SEWebtoonItem.Type.Image -> {
                SEWebtoonImageViewHolder(parent, viewModel)
            }
        } as SEWebtoonViewHolder<ViewDataBinding, SEWebtoonItem>
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SEWebtoonItem>() {
            override fun areContentsTheSame(
                oldItem: SEWebtoonItem,
                newItem: SEWebtoonItem
            ): Boolean {
                // Rows judged to be the same item are rebound when SEWebtoonItem equality reports
                // a difference.
                return oldItem == newItem
            }

            // Any add item matches any other add item, and image items match by imageData.id;
            // items of different kinds never match.
            override fun areItemsTheSame(oldItem: SEWebtoonItem, newItem: SEWebtoonItem): Boolean {
                if (oldItem is SEWebtoonAdd && newItem is SEWebtoonAdd) {
                    return true
                }

                if (oldItem is SEWebtoonImage && newItem is SEWebtoonImage) {
                    return oldItem.imageData.id == newItem.imageData.id
                }

                return false
            }
        }
    }
}
