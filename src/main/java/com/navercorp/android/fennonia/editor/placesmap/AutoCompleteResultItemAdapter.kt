/*
 * Lists place autocomplete suggestions in a RecyclerView, coloring the typed query inside each
 * title and passing row taps to a listener. The caller sets items and query. onBindViewHolder
 * reads both at bind time and hands them to the view holder, whose update writes the trimmed title
 * and then overlays the highlight. clear swaps in an empty list.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.databinding.SeLayoutPlacesMapAutoCompleteListItemBinding
import com.navercorp.android.fennonia.editor.placesmap.model.SEAutoCompleteResultItem

/**
 * query is read on every bind, so rows bound after it changes use the new value.
 */
internal class AutoCompleteResultItemAdapter(private val listener: AutoCompleteResultItemViewListener,
                                             var query: String) : RecyclerView.Adapter<AutoCompleteResultItemAdapter.AutoCompleteResultItemViewHolder>() {

    var items: List<SEAutoCompleteResultItem> = listOf()

    fun clear() {
        this.items = listOf()
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: AutoCompleteResultItemViewHolder, position: Int) {
        val item = this.items[position]
        holder.update(item, this.query)

        // The click reports the item shown in this row, captured when the row is bound.
        holder.itemView.setOnClickListener {
            this.listener.onClickItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoCompleteResultItemViewHolder {
        return AutoCompleteResultItemViewHolder(parent)
    }

    /**
     * The binding is inflated against the parent without attaching to it, since RecyclerView
     * attaches the row itself.
     */
    class AutoCompleteResultItemViewHolder(parent: ViewGroup,
                                           private val binding: SeLayoutPlacesMapAutoCompleteListItemBinding =
                                               SeLayoutPlacesMapAutoCompleteListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root) {
        // Colors the first case-insensitive occurrence of the query inside the title
        private fun setHighlight(itemTitle: String,
                                 autoCompleteQuery: String) {
            if (true == itemTitle.contains(autoCompleteQuery, true)) {
                // Example: title "Seoul Station" with query "station" gives index 6, so the span
                // covers 6 to 13. An empty query matches at 0 and yields a zero-length span that
                // colors nothing.
                val index = itemTitle.indexOf(autoCompleteQuery, ignoreCase = true)
                if (0 <= index) {
                    val title = SpannableString(itemTitle)
                    title.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.itemView.context, R.color.se_places_map_search_autocomplete_text_highlight)), index, index + autoCompleteQuery.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    this.binding.placesMapAutoCompleteResultItemTitle.text = title
                }
            }
        }

        fun update(item: SEAutoCompleteResultItem,
                   query: String) {
            // Trimming first keeps the highlight index aligned with the text actually shown.
            val itemTitle = item.title.trim()

            // Plain text is set before highlighting, so a recycled row whose title no longer
            // matches drops any earlier span.
            this.binding.placesMapAutoCompleteResultItemTitle.text = itemTitle

            this.setHighlight(itemTitle, query)
        }
    }

    interface AutoCompleteResultItemViewListener {
        fun onClickItem(item: SEAutoCompleteResultItem)
    }
}
