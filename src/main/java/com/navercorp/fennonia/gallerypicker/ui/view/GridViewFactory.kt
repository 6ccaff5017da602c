/*
 * Builds the media grid view from a layout, wiring the shared adapter to its RecyclerView,
 * together with a grid layout manager of the given column count and the fast scroller.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import gallerypicker.ui.adapter.MediaAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.customview.FastScroller

class GridViewFactory(
    private val mediaAdapter: MediaAdapter,
    private val columnCount: Int,
    private val viewModel: GalleryPickerViewModel,
) : (Context) -> View {

    override fun invoke(context: Context): View {
        // Inflated with no parent, so layout params from a parent are not applied; the caller
        // attaches the returned view.
        val layout = LayoutInflater.from(context).inflate(R.layout.se_gp_content, null, false)
        val recyclerView = layout.findViewById<RecyclerView>(R.id.items)
        recyclerView.adapter = mediaAdapter
        val manager = GridLayoutManager(context, columnCount).apply {
            // The span lookup is given this manager so it can read its span count, letting
            // separators fill all columnCount cells.
            setSpanSizeLookup(TimeSeparatorSpanLookup(mediaAdapter, this))
        }
        recyclerView.layoutManager = manager
        layout.findViewById<FastScroller>(R.id.fast_scroller)
            .setListener(recyclerView)
        return layout
    }
}
