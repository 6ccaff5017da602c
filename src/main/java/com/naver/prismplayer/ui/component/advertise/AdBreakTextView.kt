/*
 * Shows a fixed ad-break message by adding one styled text view as a child of the AdBreakLayout
 * base when the view is built; the text comes from the ad_break_message string resource.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent

class AdBreakTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AdBreakLayout(context, attrs, defStyleAttr),
    UiComponent,
    EventListener {

    init {
        AppCompatTextView(context).apply {
            textSize = 15f
            setTextColor(Color.WHITE)
            text = resources.getString(R.string.ad_break_message)
            // The semi-transparent black shadow with zero offset outlines the white text so it
            // stays readable over bright video.
            setShadowLayer(2f, 0f, 0f, Color.parseColor("#80000000"))
            this@AdBreakTextView.addView(this)
        }
        // Runs after the child is added and turns off the inherited translateByOverlay flag for
        // this view.
        translateByOverlay = false
    }
}
