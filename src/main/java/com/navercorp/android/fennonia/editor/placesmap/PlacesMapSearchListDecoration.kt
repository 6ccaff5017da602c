/*
 * Draws a divider over the bottom edge of each attached row in the places search list. The left
 * and right insets are chosen on every draw by adapter type. The autocomplete adapter gets its own
 * dimension pair, and any other adapter gets the search pair. The drawable is loaded once at
 * construction, and each dimension is read lazily on first use.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import androidx.core.content.ContextCompat

class PlacesMapSearchListDecoration(context: Context) : RecyclerView.ItemDecoration() {
  private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.se_places_map_search_list_divider)
  private val searchMarginLeft by lazy {
    context.resources.getDimensionPixelOffset(R.dimen.se_places_map_search_item_divider_margin_left)
  }
  private val searchMarginRight by lazy {
    context.resources.getDimensionPixelOffset(R.dimen.se_places_map_search_item_divider_margin_right)
  }
  private val autoCompleteMarginLeft by lazy {
    context.resources.getDimensionPixelOffset(R.dimen.se_places_map_auto_complete_item_divider_margin_left)
  }
  private val autoCompleteMarginRight by lazy {
    context.resources.getDimensionPixelOffset(R.dimen.se_places_map_auto_complete_item_divider_margin_right)
  }

  override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    // If the drawable could not be loaded, nothing is drawn.
    if (divider == null) {
      return
    }

    // Choosing the insets on each draw means a swapped adapter gets its matching insets on the
    // next frame.
    val (marginLeft, marginRight) = if (parent.adapter is AutocompleteAdapter) {
      autoCompleteMarginLeft to autoCompleteMarginRight
    } else {
      searchMarginLeft to searchMarginRight
    }

    val right = parent.right
    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)
      // Every child must carry RecyclerView.LayoutParams for this cast to succeed.
      val params = child.layoutParams as RecyclerView.LayoutParams

      // Draw the divider along the bottom edge of each child, inside its bottom margin.
      val top = child.bottom.plus(params.bottomMargin).minus(divider.intrinsicHeight)
      divider.setBounds(marginLeft, top, right - marginRight, top + divider.intrinsicHeight)
      divider.draw(canvas)
    }
  }
}
