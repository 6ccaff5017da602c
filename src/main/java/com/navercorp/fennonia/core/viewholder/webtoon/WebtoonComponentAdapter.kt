/*
 * Supplies webtoon component items to a RecyclerView via ListAdapter, which diffs submitted lists
 * by id and then by equality. Each bind passes the item, the last search query as image key suffix
 * and the rules view model; holders get a draw listener only while attached.
 */
package com.navercorp.fennonia.core.viewholder.webtoon

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.navercorp.fennonia.core.viewmodel.WebtoonRulesViewModel

open class WebtoonComponentAdapter(
    protected val enabled: Boolean,
    private val viewModel: WebtoonRulesViewModel
) : ListAdapter<SEWebtoonComponentItem, SEWebtoonComponentItemViewHolder>(DIFF_CALLBACK) {

    fun isEnabled() = enabled

    override fun onBindViewHolder(holder: SEWebtoonComponentItemViewHolder, position: Int) {
        holder.bind(
            item = currentList[position],
            imageKeySuffix = query,
            rules = viewModel
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SEWebtoonComponentItemViewHolder {
        return SEWebtoonComponentItemViewHolder(
            fitContent = enabled,
            group = parent
        )
    }

    override fun onViewAttachedToWindow(holder: SEWebtoonComponentItemViewHolder) {
        holder.registerDrawListener()
    }

    /**
     * Pairs with attach so a holder keeps its draw listener only while on screen.
     */
    override fun onViewDetachedFromWindow(holder: SEWebtoonComponentItemViewHolder) {
        holder.unregisterDrawListener()
    }

    /**
     * Set only through search and read at bind time, so a new query reaches only holders bound
     * afterwards.
     */
    var query: String? = null
        private set

    fun search(query: String?) {
        this.query = query
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SEWebtoonComponentItem>() {
            override fun areItemsTheSame(
                oldItem: SEWebtoonComponentItem,
                newItem: SEWebtoonComponentItem
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SEWebtoonComponentItem,
                newItem: SEWebtoonComponentItem
            ): Boolean {
                // Uses the item's equals; any differing field rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
