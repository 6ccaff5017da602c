/*
 * Fills one filter item of the list on each bind, in order: thumbnail, name, intensity label,
 * selection border and click handling. The click and selection checks are callbacks supplied by
 * the adapter. The holder looks up its views by id on every bind.
 */
package com.navercorp.cineditor.presentation.menu.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.filter.ColorFilter
import androidx.core.content.ContextCompat

internal class FilterViewHolder(
    itemView: View,
    private val onClickFilter: (ColorFilter, Int) -> Unit,
    private val isSelectedFilter: (ColorFilter) -> Boolean
) : RecyclerView.ViewHolder(itemView) {

    fun bind(filter: ColorFilter) {
        bindThumbnail(filter)
        bindName(filter)
        bindIntensity(filter)
        bindSelection(filter)
        bindClick(filter)
    }

    /**
     * adapterPosition is read when the click happens, not at bind time, so it reflects where the
     * item is at that moment.
     */
    private fun bindClick(filter: ColorFilter) {
        itemView.setOnClickListener { v ->
            onClickFilter(filter, adapterPosition)
        }
    }

    // Private Functions
    private fun bindName(filter: ColorFilter) {
        itemView.findViewById<TextView>(R.id.filterNameView).run {
            text = filter.filterName
        }
    }

    private fun bindThumbnail(filter: ColorFilter) {
        val thumbRadius = itemView.resources
            .getDimensionPixelSize(R.dimen.cineditor_menu_filter_thumb_radious)
        // Cancels any Glide load still pending for this recycled view, so an earlier item's
        // thumbnail cannot land on it.
        Glide.with(itemView).clear(itemView.findViewById<ImageView>(R.id.filterThumbView))
        // A bundled drawable is shown only when the file is also available. A filter with no
        // fileUri gets the placeholder even if it has thumbResId or thumbPath.
        if (filter.thumbResId != null && filter.fileUri != null) {
            itemView.findViewById<ImageView>(R.id.filterThumbView).run {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        filter.thumbResId!!
                    )
                )
            }
        } else {
            if (filter.thumbPath == null || filter.fileUri == null) {
                itemView.findViewById<ImageView>(R.id.filterThumbView)
                    .setImageResource(R.drawable.cineditor_se_thumbnail_placeholder)
            } else {
                Glide.with(itemView)
                    .load(filter.thumbPath)
                    .apply(RequestOptions().transform(RoundedCorners(thumbRadius)))
                    .into(itemView.findViewById<ImageView>(R.id.filterThumbView))
            }
        }
    }

    private fun bindIntensity(filter: ColorFilter) {
        itemView.findViewById<TextView>(R.id.intensityView).run {
            visibility = when {
                // The number shows only once the intensity has been marked as changed, for example
                // by the slider or by selectMatchingFilter.
                filter.isIntensityChanged.not() -> View.GONE
                else -> {
                    text = filter.intensity.toString()
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Public, so it can refresh the selection state apart from bind. Activating itemView lets the
     * layout's activated states follow the selection.
     */
    fun bindSelection(filter: ColorFilter) {
        val isSelected = isSelectedFilter(filter)
        itemView.findViewById<ImageView>(R.id.borderView).run {
            visibility = if(isSelected)
                View.VISIBLE
            else
                View.GONE
        }
        itemView.isActivated = isSelected
    }
}
