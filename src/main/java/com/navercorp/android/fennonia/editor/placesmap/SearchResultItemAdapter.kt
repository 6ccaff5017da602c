/*
 * Shows search results in a RecyclerView, with an optional footer row after the last result.
 * footerStatus decides whether the footer is counted and what it shows, and the footer always sits
 * at index items.size. Clicks on a result row or on the footer's reload area are passed to the
 * listener. Assigning items, footerStatus or calling clear sends no change notification, so
 * callers must notify the adapter themselves.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.editor.databinding.SeLayoutPlacesMapSearchListFooterViewItemBinding
import com.navercorp.android.fennonia.editor.databinding.SeLayoutPlacesMapSearchListItemBinding
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

class SearchResultItemAdapter(private val listener: SearchResultItemViewListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type ids for result rows and the footer; the only requirement is that the two values
     * differ.
     */
    private val itemType = 1
    private val footerType = 2

    var items: List<SESearchResultItem> = emptyList()
    var footerStatus: LoadingFooterStatus = LoadingFooterStatus.FOOTER_HIDE

    /**
     * Only empties the list; without a notify call from the caller, rows already shown stay on
     * screen.
     */
    fun clear() {
        items = emptyList()
    }

    override fun getItemCount(): Int {
        // For example, with three items and LIST_LOADING there are four rows, and the footer is at
        // index 3.
        return if (footerStatus == LoadingFooterStatus.FOOTER_HIDE) {
            items.size
        } else {
            items.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Index items.size exists only when the footer is counted, so every lower index is a
        // result row.
        return if (position == items.size) footerType else itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchResultItemViewHolder) {
            // Safe to index because only positions below items.size receive the item view type.
            val item = items[position]
            holder.update(item)
            holder.binding.root.setOnClickListener {
                // The click reports the item shown in this row, captured when the row is bound.
                this.listener.onClickItem(item)
            }
        } else if (holder is FooterLoadViewHolder) {
            // The status is read at bind time, so a footerStatus change shows only after the
            // footer row at items.size is rebound.
            holder.update(footerStatus)
            // The listener is set on the reloading layout, which update makes visible only in the
            // RETRY state.
            holder.binding.placesMapSearchReloadingLayout.setOnClickListener {
                this.listener.onClickReload()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than itemType gets a footer holder.
        return if (viewType == itemType) {
            SearchResultItemViewHolder(parent)
        } else {
            FooterLoadViewHolder(parent)
        }
    }

    class SearchResultItemViewHolder(
        parent: ViewGroup,
        val binding: SeLayoutPlacesMapSearchListItemBinding = SeLayoutPlacesMapSearchListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun update(item: SESearchResultItem) {
            // A null title or address leaves the text null; otherwise surrounding whitespace is
            // trimmed before display.
            binding.placesMapResultItemTitle.text = item.title?.trim()
            binding.placesMapResultItemAddress.text = item.address?.trim()
        }

    }

    class FooterLoadViewHolder(
        parent: ViewGroup,
        val binding: SeLayoutPlacesMapSearchListFooterViewItemBinding = SeLayoutPlacesMapSearchListFooterViewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun update(status: LoadingFooterStatus) {
            // Every branch sets both views, so a recycled footer never keeps the visibility left
            // over from a previous state.
            when (status) {
                LoadingFooterStatus.LIST_LOADING -> {
                    binding.placesMapSearchReloadingLayout.visibility = View.GONE
                    binding.placesMapSearchProgressIcon.visibility = View.VISIBLE
                }

                LoadingFooterStatus.RETRY -> {
                    binding.placesMapSearchReloadingLayout.visibility = View.VISIBLE
                    binding.placesMapSearchProgressIcon.visibility = View.GONE
                }

                LoadingFooterStatus.FOOTER_HIDE -> {
                    binding.placesMapSearchReloadingLayout.visibility = View.GONE
                    binding.placesMapSearchProgressIcon.visibility = View.GONE

                }
            }
        }

    }

    interface SearchResultItemViewListener {
        fun onClickReload()
        fun onClickItem(item: SESearchResultItem)
    }

    /**
     * FOOTER_HIDE also removes the footer row from getItemCount, so its update branch runs only
     * for a footer that is still bound.
     */
    enum class LoadingFooterStatus {
        LIST_LOADING,
        RETRY,
        FOOTER_HIDE;
    }
}
