/*
 * Limits the list's height by screen orientation while passing the width spec through unchanged.
 */
package com.naver.prismplayer.ui.option

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize

class OptionItemRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Landscape caps height at 280dp converted to pixels.
        val hSpec = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MeasureSpec.makeMeasureSpec(resources.displayMetrics.dpToPxWithMetrics(280f), MeasureSpec.AT_MOST)
        } else {
            // Despite its name, this value is an upper bound: portrait height is capped at the
            // smaller of 440dp and the screen's y size.
            val minimumHeight = resources.displayMetrics.dpToPxWithMetrics(440f)
            MeasureSpec.makeMeasureSpec(minOf(minimumHeight, getScreenPoint(context).y), MeasureSpec.AT_MOST)
        }

        // The incoming heightSpec is discarded, so the parent's height constraint never reaches
        // the measurement.
        super.onMeasure(widthSpec, hSpec)
    }
}
