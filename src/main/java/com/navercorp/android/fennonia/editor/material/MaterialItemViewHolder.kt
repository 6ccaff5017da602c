/*
 * Binds a material row: after the base binding, a click on the row passes the bound MaterialItem
 * to onMaterialClick, and other item types get no listener.
 */
package com.navercorp.android.fennonia.editor.material

import android.view.View
import com.navercorp.android.fennonia.network.model.material.MaterialItem

class MaterialItemViewHolder(itemView: View, override val fullSpan: Boolean, private val onMaterialClick: (MaterialItem) -> Unit) : MaterialListViewHolder(itemView) {

    override fun onBindViewHolder(item: Any) {
        super.onBindViewHolder(item)
        if (item is MaterialItem) {
            itemView.setOnClickListener { onMaterialClick.invoke(item) }
        }
    }
}
