/*
 * Caps the height of this option panel by screen orientation and passes the width spec through
 * unchanged. In landscape the cap is 280dp, lowered to the y of getScreenPoint minus 80dp when
 * that is smaller. In portrait the cap is 440dp or y minus 200dp.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import kotlin.ranges.coerceAtMost

class OptionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        with(getScreenPoint(context)) {
            // The incoming heightSpec is discarded; AT_MOST lets the content be shorter than the
            // cap.
            super.onMeasure(widthSpec, resources.configuration.orientation.let {
                if (it == Configuration.ORIENTATION_LANDSCAPE) {    // 가로모드 일때
                    // Example at density 2 with y of 1080 px: 280dp is 560 px and 1080 minus 160
                    // is 920, so the cap is 560 px.
                    View.MeasureSpec.makeMeasureSpec(
                        resources.displayMetrics.dpToPxWithMetrics(280f).coerceAtMost(y- resources.displayMetrics.dpToPxWithMetrics(80f)),
                        View.MeasureSpec.AT_MOST
                    )
                } else {                                            // 세로모드 일때
                    View.MeasureSpec.makeMeasureSpec(
                        resources.displayMetrics.dpToPxWithMetrics(440f).coerceAtMost(y-resources.displayMetrics.dpToPxWithMetrics(200f)),
                        View.MeasureSpec.AT_MOST
                    )
                }
            })
        }
    }
}
