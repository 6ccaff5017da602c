/*
 * Fills a RecyclerView from the `materials` list, where each entry supplies a view type and its
 * data. Negative view types pick a message row, a count header or a load-more footer. Other types
 * are Material ordinals: Photo gets its own holder, and every other material gets the generic item
 * holder. Binding hands the entry's data to whatever holder was made for that type.
 */
package com.navercorp.android.fennonia.editor.material

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.model.material.MaterialItem

class MaterialAdapter(
    private val onMaterialClick: (MaterialItem) -> Unit,
    var onShowLoadMore: (() -> Unit)? = null
) :
    RecyclerView.Adapter<MaterialListViewHolder>() {

    /**
     * Display order follows this list, and the adapter sends no change notifications when it is
     * edited. Each entry's itemViewType must be one of the negative constants or a valid Material
     * ordinal.
     */
    internal val materials: ArrayList<MaterialListViewModel<*>> = arrayListOf()

    override fun getItemCount(): Int {
        return materials.size
    }

    override fun getItemViewType(position: Int): Int {
        return materials[position].itemViewType
    }

    override fun onBindViewHolder(holder: MaterialListViewHolder, position: Int) {
        holder.onBindViewHolder(materials[position].data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialListViewHolder {
        var holder: MaterialListViewHolder
        // The negative constants cannot collide with enum ordinals, which start at 0.
        if (viewType == MESSAGE_VIEW) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.material_search_message_item, parent, false)
            holder = MaterialListViewHolder(view)
        } else if (viewType == HEADER_ITEM_COUNT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.material_search_header_count, parent, false)
            holder = MaterialListViewHolder(view)
        } else if (viewType == FOOTER_LOAD_MORE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.se_loading_container, parent, false)
            holder = LoadMoreViewHolder(view).apply {
                // The callback property is read each time the footer reports being on screen, so
                // it can be set after the holder exists; if it is null, nothing happens.
                onScreen = {
                    onShowLoadMore?.invoke()
                }
            }
        } else if (viewType == Material.Photo.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(
                Material.values()[viewType].layout,
                parent,
                false
            )
            holder = MaterialPhotoViewHolder(view, onMaterialClick)
        } else {
            // The view type is used directly as an index into Material.values(), so type 3
            // inflates the fourth constant's layout, and an out-of-range type throws.
            val view = LayoutInflater.from(parent.context).inflate(
                Material.values()[viewType].layout,
                parent,
                false
            )
            holder = MaterialItemViewHolder(view, true, onMaterialClick)
        }
        return holder
    }
}
