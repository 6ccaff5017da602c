/*
 * Lists color filters in a RecyclerView behind one extra leading item at position 0, which goes to
 * FilterViewHolder2, while every later position binds filters[position - 1] through
 * FilterViewHolder. setFilters replaces the whole list and redraws it. The click and selection
 * callbacks given to the constructor are passed unchanged to each holder.
 */
package com.navercorp.cineditor.presentation.menu.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.filter.ColorFilter

internal class FilterAdapter(
    private val onClickFilter: (ColorFilter?, Int) -> Unit,
    private val isSelectedFilter: (ColorFilter?) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_NONE = 0
        private const val VIEW_TYPE_FILTER = 1
    }

    private val filters = mutableListOf<ColorFilter>()

    /**
     * An empty list shows nothing, not even the leading item, while three filters give four items.
     */
    override fun getItemCount(): Int = when{
        filters.size > 0 -> filters.size+1
        else -> 0
    }

    fun setFilters(filterList: List<ColorFilter>) {
        filters.clear()
        filters.addAll(filterList)
        notifyDataSetChanged()
    }

    /**
     * The shift by one skips the leading item, so position 2 binds filters[1].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FilterViewHolder)
            holder.bind(filters[position-1])
        else if(holder is FilterViewHolder2){
            holder.bindOriginItem()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == VIEW_TYPE_NONE) {
            // Both view types inflate the same item layout and differ only in the holder that
            // binds it.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cineditor_item_filter, parent, false)
            FilterViewHolder2(view, onClickFilter, isSelectedFilter)

        } else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cineditor_item_filter, parent, false)
            FilterViewHolder(view, onClickFilter, isSelectedFilter)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == 0) VIEW_TYPE_NONE else VIEW_TYPE_FILTER
    }
}
