/*
 * Shows the ad notice text from string resources as white 15sp text with a light shadow inside an
 * AdBreakLayout; the single text child is built once at construction, and the class overrides no
 * UiComponent or EventListener callbacks.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent

/**
 * 광고 안내 문구를 표시한다.
 */
class AdNoticeView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : AdBreakLayout(context, attr, defStyle), UiComponent, EventListener {

    init {
        val contentView = AppCompatTextView(context).apply {
            textSize = 15.0f
            setTextColor(Color.WHITE)
            setText(resources.getString(R.string.prismplayer_player_ads_noti))
            // A shadow with radius 2 and no x or y offset, so it falls evenly around each glyph.
            setShadowLayer(2f, 0f, 0f, Color.parseColor("#80000000"))
        }
        addView(contentView)
        translateByOverlay = false
    }
}
