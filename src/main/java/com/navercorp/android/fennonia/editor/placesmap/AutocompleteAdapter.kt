/*
 * Shows autocomplete keyword suggestions as RecyclerView rows, with the first case-insensitive
 * match of the current query tinted in each trimmed keyword. Callers replace `items` and `query`
 * directly. Each bind hands both to the view holder and attaches a click handler that reports the
 * tapped keyword to the listener.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import editor.binding.PlacesMapAutoCompleteItemBinding
import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword
import com.navercorp.fennonia.core.ResourceIds
import androidx.core.content.ContextCompat

internal class AutocompleteAdapter(
    private val listener: OnItemClickListener,
    var query: String,
) : RecyclerView.Adapter<AutocompleteAdapter.AutocompleteViewHolder>() {

    /**
     * Assigning a new list here or through clearItems does not refresh the RecyclerView by itself;
     * callers have to notify the adapter afterwards.
     */
    var items: List<PlaceSearchKeyword> = emptyList()

    fun clearItems() {
        items = emptyList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutocompleteViewHolder {
        return AutocompleteViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AutocompleteViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, query)
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener {
            listener.onItemClick(item)
        }
    }

    internal interface OnItemClickListener {
        fun onItemClick(keyword: PlaceSearchKeyword)
    }

    internal class AutocompleteViewHolder(
        parent: ViewGroup,
        private val binding: PlacesMapAutoCompleteItemBinding =
            PlacesMapAutoCompleteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PlaceSearchKeyword, query: String) {
            // The keyword is trimmed before it is displayed and matched, so leading spaces cannot
            // shift the highlight indexes.
            val name = item.keyword.trim()
            binding.placesMapAutoCompleteResultItemTitle.text = name
            highlightMatch(name, query)
        }

        /**
         * For example, name "Seoul Station" and query "station" give startIndex 6 and endIndex 13,
         * so only "Station" is tinted.
         */
        fun highlightMatch(name: String, query: String) {
            if (!name.contains(query, ignoreCase = true)) {
                return
            } else {
                val startIndex = name.indexOf(query, ignoreCase = true)
                if (startIndex < 0) return

                val endIndex = startIndex + query.length
                val spannable = SpannableString(name)
                spannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(itemView.context, ResourceIds.color.se_places_map_search_autocomplete_text_highlight)
                    ),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The spannable replaces the plain title that bind set; when nothing matches, that
                // plain title stays.
                binding.placesMapAutoCompleteResultItemTitle.text = spannable
            }
        }
    }
}
