/*
 * Shows every AspectRatio value as a row and marks the row whose ratio equals selectedRatio, which
 * starts as originRatio. A click stores the ratio, passes it to selectedListener and rebinds all
 * rows, so the highlight moves to the clicked row.
 */
package com.navercorp.cineditor.presentation.menu.crop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.AspectRatio

class RatioAdapter(
    originRatio: AspectRatio,
    private val selectedListener: (AspectRatio) -> Unit
) :
    RecyclerView.Adapter<RatioAdapter.RatioViewHolder>() {

    /**
     * Rows follow the enum's declaration order, and position indexes straight into this array.
     */
    private val ratios = AspectRatio.values()
    private var selectedRatio: AspectRatio = originRatio

    override fun getItemCount(): Int = ratios.size

    override fun onBindViewHolder(holder: RatioViewHolder, position: Int) {
        holder.bind(ratios[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RatioViewHolder(
            inflater.inflate(
                R.layout.cineditor_item_ratio,
                parent,
                false
            )
        )
    }

    inner class RatioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(aspectRatio: AspectRatio) {
            with(itemView) {
                findViewById<ImageView>(R.id.itemRatioImageView)
                    .setImageResource(aspectRatio.drawableResId)
                findViewById<TextView>(R.id.itemRatioTextView)
                    .text = context.getString(aspectRatio.strResId)

                // Exactly one row is marked, unless originRatio was changed elsewhere.
                itemView.isSelected = selectedRatio == aspectRatio

                // The listener is set again on each bind, so a recycled view reports the ratio it
                // shows now.
                setOnClickListener {
                    selectedRatio = aspectRatio
                    selectedListener(aspectRatio)
                    // The previously selected position is not tracked, so all rows are rebound to
                    // clear its old highlight.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
