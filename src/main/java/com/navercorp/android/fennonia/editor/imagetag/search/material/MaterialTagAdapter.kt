/*
 * Shows a mixed list of display items in a RecyclerView, where each item supplies its own view
 * type and the data bound to its holder. onCreateViewHolder picks a layout by view type: the three
 * reserved constants select the message, loading and header layouts, and any other value inflates
 * the tag's own layout as a selectable material item. The loading holder's onCollapse is wired to
 * onLoadMore, which is how the list asks its owner for the next page. The owner fills and changes
 * `items` directly and must send the matching notify calls itself.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.network.model.material.MaterialItem

class MaterialTagAdapter(
    internal val tag: MaterialTag,
    private val onItemSelected: (MaterialItem) -> Unit,
    private var onLoadMore: (() -> Unit)? = null,
) : RecyclerView.Adapter<MaterialViewHolder>() {
    /**
     * Public, mutable backing list that the owning screen edits in place; the adapter never
     * notifies on its own.
     */
    val items: ArrayList<MaterialDisplayItem<*>> = ArrayList<MaterialDisplayItem<*>>()

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items.get(position).viewType

    override fun onBindViewHolder(
        holder: MaterialViewHolder,
        position: Int
    ) {
        holder.bind(items.get(position).data)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MaterialViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the three reserved constants falls through to the material item
        // layout.
        return when (viewType) {
            VIEW_TYPE_MESSAGE -> {
                MaterialViewHolder(
                    inflater.inflate(
                        EditorResources.layout.material_search_message_item,
                        parent,
                        false
                    )
                )
            }

            VIEW_TYPE_LOADING -> {
                ExpandableMaterialViewHolder(
                    inflater.inflate(CommonResources.layout.se_loading_container, parent, false)
                ).also {
                    // When onLoadMore is null, collapsing the loading row requests nothing.
                    it.onCollapse = {
                        onLoadMore?.invoke()
                    }
                }
            }

            VIEW_TYPE_HEADER -> {
                MaterialViewHolder(
                    inflater.inflate(
                        EditorResources.layout.material_search_header_count,
                        parent,
                        false,
                    )
                )
            }

            else -> {
                MaterialItemViewHolder(
                    inflater.inflate(tag.layout, parent, false),
                    onItemSelected
                )
            }
        }
    }

    companion object {
        /**
         * Reserved view types for rows that are not material results.
         */
        const val VIEW_TYPE_HEADER = -2
        const val VIEW_TYPE_LOADING = -3
        const val VIEW_TYPE_MESSAGE = -4
    }
}
