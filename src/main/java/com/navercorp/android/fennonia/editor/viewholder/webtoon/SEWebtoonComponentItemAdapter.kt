/*
 * Shows a list of SEWebtoonComponentItem. Submitted lists are diffed by id to match items and by
 * full data equality to find changed content. Every holder is built with the adapter's horizontal
 * flag and bound with the current parentDimensionRatio. Each holder is also told when it attaches
 * to or detaches from the window.
 */
package com.navercorp.android.fennonia.editor.viewholder.webtoon

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class SEWebtoonComponentItemAdapter(
    val horizontal: Boolean,
) : ListAdapter<SEWebtoonComponentItem, SEWebtoonComponentItemViewHolder>(diffCallback) {
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SEWebtoonComponentItem>() {
            override fun areContentsTheSame(
                oldItem: SEWebtoonComponentItem,
                newItem: SEWebtoonComponentItem,
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: SEWebtoonComponentItem,
                newItem: SEWebtoonComponentItem,
            ): Boolean {
                // Items with the same id count as one item, so a changed path or size shows up as
                // an update rather than a remove plus an insert.
                return oldItem.id == newItem.id
            }
        }
    }

    /**
     * This is read only at bind time, so already bound holders see a new value only after they are
     * rebound.
     */
    var parentDimensionRatio: String? = null

    override fun onBindViewHolder(holder: SEWebtoonComponentItemViewHolder, position: Int) {
        holder.bind(getItem(position), parentDimensionRatio)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SEWebtoonComponentItemViewHolder {
        return SEWebtoonComponentItemViewHolder(horizontal, parent)
    }

    override fun onViewAttachedToWindow(holder: SEWebtoonComponentItemViewHolder) {
        holder.onAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: SEWebtoonComponentItemViewHolder) {
        holder.onDetachedFromWindow()
    }
}
