/*
 * Shows the places chosen for a static map as a list, with a trailing add-place row while more
 * places can still be attached. submitData replaces the whole list and redraws every row.
 * getItemCount and getItemViewType together put the add row at index items.size, but only while
 * items.size is below attachableCount. Each place row shows a marker chosen through
 * placesMapRules, a trimmed title and address, and a delete button. Both the delete button and the
 * add row report clicks to the same listener.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.editor.customspec.rules.SEEditorPlacesMapRules
import com.navercorp.android.fennonia.editor.databinding.SeLayoutPlacesMapStaticmapAddPlaceItemBinding
import com.navercorp.android.fennonia.editor.databinding.SeLayoutPlacesMapStaticmapPlacesListItemBinding
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

/**
 * attachableCount is the place limit: it decides whether the add row exists, and a value of 1
 * forces single markers.
 */
class PlacesListItemAdapter(
    private val listener: PlacesListItemViewListener,
    private val attachableCount: Int,
    private val placesMapRules: SEEditorPlacesMapRules,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ITEM_TYPE = 1
        private const val ADD_PLACE_TYPE = 2
    }

    private var items = listOf<SESearchResultItem>()
    private val useSinglePlaceMarkerIfSolo = placesMapRules.useSinglePlaceMarkerIfSolo

    fun clear() {
        items = listOf()
    }

    override fun getItemCount(): Int {
        // 추가된 장소의 개수가 추가 가능한 최대 개수(attachableCount)보다 작다면
        // 여기에 추가 아이템 (AddPlaceViewHolder)를 포함시킨다.
        return if (items.size < attachableCount) items.size + 1 else items.size
    }

    /**
     * With 3 items and attachableCount 5 the count is 4 and position 3 is the add row. With 5
     * items the count stays 5, so position 5 is never requested and ADD_PLACE_TYPE never appears.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            items.size -> ADD_PLACE_TYPE
            else -> ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only positions below items.size get place holders, so items[position] stays in range.
        when (holder) {
            is PlacesListItemViewHolder -> holder.update(position, items[position], listener)
            is AddPlaceViewHolder -> holder.update(listener)
            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than ITEM_TYPE builds the add row, matching the two values
        // getItemViewType returns.
        return if (viewType == ITEM_TYPE) {
            PlacesListItemViewHolder(parent)
        } else {
            AddPlaceViewHolder(parent)
        }
    }

    /**
     * A full rebind is needed because each row's marker choice depends on the total items.size,
     * not only on its own item.
     */
    fun submitData(items: List<SESearchResultItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    interface PlacesListItemViewListener {
        fun onDeleteItem(item: SESearchResultItem)
        fun onClickAddPlaceItem()
    }

    //region ViewHolder

    inner class PlacesListItemViewHolder(
        parent: ViewGroup,
        private val binding: SeLayoutPlacesMapStaticmapPlacesListItemBinding = SeLayoutPlacesMapStaticmapPlacesListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
    ) : RecyclerView.ViewHolder(binding.root) {
        fun update(
            position: Int,
            item: SESearchResultItem,
            listener: PlacesListItemViewListener,
        ) {
            binding.placesMapStaticmapItemMarker.run {
                setMarker(position)
            }
            // A null title or address sets null text, which leaves the view empty.
            binding.placesMapStaticmapItemTitle.text = item.title?.trim()
            binding.placesMapStaticmapItemAddess.text = item.address?.trim()
            // The click listener is set again on every bind, so a recycled holder deletes the item
            // it currently shows.
            binding.placesMapStaticmapItemDelete.setOnClickListener {
                listener.onDeleteItem(item)
            }
        }

        private fun TextView.setMarker(position: Int) {
            // A lone added place uses the single marker when the rule allows it.
            // A limit of 1 always uses the single marker.
            if (attachableCount == 1 || (items.size == 1 && useSinglePlaceMarkerIfSolo)) {
                placesMapRules.getStaticMapSingleMarkerDrawable(itemView.context, this)
            } else {
                // The row position is passed on so the rules can draw a per-index marker. For
                // example, with 3 items and a limit of 5, the third row passes 2.
                placesMapRules.getStaticMapMultipleMarkerDrawable(itemView.context, this, position)
            }
        }
    }

    /**
     * It is not inner because it needs only the listener given to update, not adapter state.
     */
    class AddPlaceViewHolder(
        parent: ViewGroup,
        private val binding: SeLayoutPlacesMapStaticmapAddPlaceItemBinding = SeLayoutPlacesMapStaticmapAddPlaceItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ),
    ) : RecyclerView.ViewHolder(binding.root) {
        fun update(listener: PlacesListItemViewListener) {
            binding.placesMapStaticmapAddPlaceItemRoot.setOnClickListener {
                listener.onClickAddPlaceItem()
            }
        }
    }

    //endregion
}
