/*
 * Lists place search results and, while fewer than pageSize results are loaded, appends one "more"
 * row after them. setItems replaces the whole list and rebinds every row. onBindViewHolder sends
 * result positions to ItemViewHolder and the trailing position to MoreViewHolder. Both holders
 * pass taps to the SearchResultListener given at construction. Item rows pick a single or numbered
 * marker through rules, based on pageSize and the current list size.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import editor.binding.PlacesMapAddPlaceItemBinding
import editor.binding.PlacesMapStaticmapPlacesListItemBinding
import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorPlacesMapRules
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

internal class SearchResultAdapter(
    private val listener: SearchResultListener,
    private val pageSize: Int,
    private val rules: SEEditorPlacesMapRules,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_MORE = 2
    }

    private var items: List<SESearchResultItem> = emptyList()

    /**
     * This flag is read from rules only once, when the adapter is built.
     */
    private val rulesEnabled = rules.useSinglePlaceMarkerIfSolo

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than VIEW_TYPE_ITEM gets the "more" row.
            VIEW_TYPE_ITEM -> ItemViewHolder(parent)
            else -> MoreViewHolder(parent)
        }
    }

    override fun getItemCount(): Int {
        return when {
            // For example, with pageSize 10, three items give four rows, and the last one is the
            // "more" row. Ten or more items give exactly items.size rows and no "more" row. An
            // empty list with a positive pageSize shows only the "more" row.
            items.size < pageSize -> items.size + 1
            else -> items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Position items.size exists only when getItemCount added the extra row, so
            // VIEW_TYPE_MORE is returned only when results are below pageSize.
            items.size -> VIEW_TYPE_MORE
            else -> VIEW_TYPE_ITEM
        }
    }

    fun clear() {
        this.items = emptyList()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<SESearchResultItem>) {
        this.items = items
        // Every row is rebound because showStatus reads items, so marker choice can change for
        // all rows.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is ItemViewHolder -> {
                // Item holders are created only for positions below items.size, so this index
                // stays in range.
                val item = items[position]
                holder.bind(position, item, listener)
            }
            is MoreViewHolder -> {
                holder.bind(listener)
            }
        }
    }

    /**
     * Inner so it can read the adapter's pageSize, items and rules.
     */
    inner class ItemViewHolder(
        viewGroup: ViewGroup,
        val binding: PlacesMapStaticmapPlacesListItemBinding =
            PlacesMapStaticmapPlacesListItemBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
    ) : RecyclerView.ViewHolder(binding.root) {

        private fun showStatus(
            markerView: TextView,
            position: Int,
        ) {
            // Single marker when pageSize is 1, or when multi-selection is allowed and there is
            // one result.
            if (pageSize == 1 || (items.size == 1 && rulesEnabled)) {
                // For example, with pageSize 5, one item and rulesEnabled true, the single marker
                // is used. With two items, each row instead gets a marker chosen from its
                // position.
                rules.getStaticMapSingleMarkerDrawable(itemView.context, markerView)
            } else {
                rules.getStaticMapMultipleMarkerDrawable(itemView.context, markerView, position)
            }
        }

        fun bind(
            position: Int,
            item: SESearchResultItem,
            listener: SearchResultListener,
        ) {
            showStatus(binding.markerView, position)

            initTitle(item)
            initAddress(item)
            initListener(item, listener)
        }

        private fun initTitle(item: SESearchResultItem) {
            // A null title stays null after the safe call, so the view shows no text.
            binding.titleView.text = item.title?.trim()
        }

        private fun initAddress(item: SESearchResultItem) {
            binding.addressView.text = item.address?.trim()
        }

        private fun initListener(
            item: SESearchResultItem,
            listener: SearchResultListener,
        ) {
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            binding.deleteView.setOnClickListener {
                onItemClick(listener, item, it)
            }
        }

        private fun onItemClick(
            listener: SearchResultListener,
            item: SESearchResultItem,
            view: View,
        ) {
            listener.onItemSelected(item)
        }
    }

    class MoreViewHolder(
        viewGroup: ViewGroup,
        private val binding: PlacesMapAddPlaceItemBinding =
            PlacesMapAddPlaceItemBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(listener: SearchResultListener) {
            initClickListener(listener)
        }

        private fun initClickListener(listener: SearchResultListener) {
            // A tap anywhere on the row's root view asks the listener for more results.
            binding.itemRoot.setOnClickListener {
                onMoreClick(listener, it)
            }
        }

        private fun onMoreClick(listener: SearchResultListener, view: View) {
            listener.onMoreRequested()
        }
    }

    /**
     * Callbacks for the two row kinds: choosing a result, and asking for more results.
     */
    interface SearchResultListener {
        fun onItemSelected(item: SESearchResultItem)
        fun onMoreRequested()
    }
}
