/*
 * Sets equal left and right padding on the webtoon list, either at once when the list is already
 * laid out or from a one-shot layout listener. Both paths run the same calculation, store the
 * result as a view tag keyed by the list's id and cancel the passed scope before measuring.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.view.View
import com.navercorp.android.fennonia.editor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.math.roundToInt

/**
 * Pads the webtoon list so that a page keeps the given "width:height" ratio,
 * leaving at least a tenth of the list width on each side.
 */
internal suspend fun setWebtoonListPadding(
    activity: WebtoonEditorActivity,
    coroutineScope: CoroutineScope,
    ratio: String?,
) = with(activity) {
    binding.webtoonList.apply {
        if (this.isLaidOut && !this.isLayoutRequested) {
            // The passed scope is cancelled as soon as the padding can be computed, on either
            // path.
            coroutineScope.cancel()

            val fixedRatio = ratio

            // Base inset: a width of 1000 gives (1000 - 800) / 2 = 100 px per side.
            var px = ((width - width * 0.8f) / 2.0f).roundToInt()

            if (fixedRatio != null) {
                val parts = fixedRatio.split(":")
                val ratioWidth = parts.first().toFloat()
                val ratioHeight = parts.last().toFloat()
                // With an inner height of 1200, "3:4" gives a page width of 900 and an inset of
                // 50, which is raised to the base 100; "1:2" gives a page width of 600 and an
                // inset of 200. A string without a colon uses its one number for both sides, and
                // non-numbers throw.
                val pageWidth = (height - paddingTop - paddingBottom) / ratioHeight * ratioWidth
                px = ((width - pageWidth) / 2).roundToInt()
                    .coerceAtLeast(px)
            }

            setTag(R.id.webtoon_list, px)

            setPadding(px, paddingTop, px, paddingBottom)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes the listener run only for the next layout pass.
                    view.removeOnLayoutChangeListener(this)

                    coroutineScope.cancel()

                    val fixedRatio = ratio

                    var px = ((view.width - view.width * 0.8f) / 2.0f).roundToInt()

                    if (fixedRatio != null) {
                        val parts = fixedRatio.split(":")
                        val ratioWidth = parts.first().toFloat()
                        val ratioHeight = parts.last().toFloat()
                        val pageWidth =
                            (view.height - view.paddingTop - view.paddingBottom) / ratioHeight * ratioWidth
                        px = ((view.width - pageWidth) / 2).roundToInt()
                            .coerceAtLeast(px)
                    }

                    view.setTag(R.id.webtoon_list, px)

                    view.setPadding(px, view.paddingTop, px, view.paddingBottom)
                }
            })
        }
    }
}
