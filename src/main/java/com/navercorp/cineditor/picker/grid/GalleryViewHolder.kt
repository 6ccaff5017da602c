/*
 * Base grid holder that stores each bound item and, when the layout uses data binding, sets the
 * item as the layout's item variable.
 */
package com.navercorp.cineditor.picker.grid

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.gallerypicker.BR
import com.navercorp.cineditor.picker.model.GalleryViewItem

open class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var galleryItem: GalleryViewItem
    private var binding: ViewDataBinding? = null

    init {
        // DataBindingUtil throws IllegalArgumentException for layouts without data binding. The
        // holder then keeps a null binding, and bind only stores the item.
        try {
            binding = DataBindingUtil.bind(itemView)
            binding!!.executePendingBindings()
        } catch (e: IllegalArgumentException) {
        }
    }

    open fun bind(galleryItem: GalleryViewItem) {
        this.galleryItem = galleryItem
        this.binding?.setVariable(
            BR.item,
            galleryItem
        )
    }
}
