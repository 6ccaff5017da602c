/*
 * Draws a 1dp horizontal line across the parent's width under each visible child, over the item
 * content. The divider under the item at adapter position masterBucketCount - 1 gets its own
 * color, which sets the master buckets apart from the rest. One Paint is reused and recolored for
 * each child just before its line is drawn.
 */
package com.navercorp.fennonia.gallerypicker.ui.bucket.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.fennonia.gallerypicker.ui.R

class BucketListItemDecoration(
	private val context: Context,
	private val masterBucketCount: Int
) : RecyclerView.ItemDecoration() {
	private val paint = Paint().apply {
		// Converts 1dp to pixels for the line thickness.
		strokeWidth = with(ScreenUtils) { 1f.dpToPx() }.toFloat()
	}

	private fun drawDivider(child: View, canvas: Canvas?, startX: Int, endX: Int) {
		val params = child.layoutParams as RecyclerView.LayoutParams
		// The line sits below the child's bottom margin; the cast expects RecyclerView layout
		// params.
		val top = child.bottom + params.bottomMargin
		canvas?.drawLine(startX.toFloat(), top.toFloat(), endX.toFloat(), top.toFloat(), paint)
	}

	private fun setDividerColor(parent: RecyclerView, child: View) {
		// For example, with masterBucketCount 2, only the child at position 1 gets the master
		// divider color.
		paint.color = if (parent.getChildAdapterPosition(child) == masterBucketCount - 1) {
			ContextCompat.getColor(context, R.color.se_gp_bucket_master_bucket_bottom_divider)
		} else {
			ContextCompat.getColor(context, R.color.se_gp_bucket_item_divider)
		}
	}

	override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		// Every line spans the parent's left-to-right extent, whatever the child's width.
		val startX = parent.left
		val endX = parent.right
		val childCount = parent.childCount
		if (childCount > 0) {
			for (index in 0 until childCount) {
				val child = parent.getChildAt(index)
				if (child != null) {
					setDividerColor(parent, child)
					drawDivider(child, canvas, startX, endX)
				}
			}
		}
	}
}
