/*
 * RecyclerView row holder for the "original" entry in the filter list. It shows a fixed thumbnail
 * and label and hides the intensity text. It asks the caller-supplied predicate whether no filter
 * is selected, and mirrors the answer into the border and the activated state. A click reports
 * null together with the holder's position.
 */
package com.navercorp.cineditor.presentation.menu.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.filter.ColorFilter

import androidx.core.content.ContextCompat

class FilterViewHolder2(
    itemView: View,
    private val onClickFilter: (ColorFilter?, Int) -> Unit,
    private val isSelectedFilter: (ColorFilter?) -> Boolean,
) : RecyclerView.ViewHolder(itemView) {

    // Binds the "original" entry, which stands for no filter (null).
    fun bindOriginItem() = with(itemView) {
        findViewById<ImageView>(R.id.filterThumbView).setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.cineditor_se_thumbnail_01_original)
        )
        findViewById<TextView>(R.id.filterNameView).text = context.getString(R.string.cineditor_filter_origin)
        findViewById<TextView>(R.id.intensityView).isVisible = false

        // Passing null asks the caller whether the no-filter state is the current selection.
        val isSelected = isSelectedFilter(null)
        findViewById<View>(R.id.borderView).isVisible = isSelected

        isActivated = isSelected

        setOnClickListener {
            // The position is read when the click happens, not at bind time, so it follows any
            // moves since binding. It is RecyclerView.NO_POSITION (-1) if the holder is no longer
            // attached to the adapter.
            onClickFilter(null, this@FilterViewHolder2.adapterPosition)
        }
    }
}
