/*
 * Shows a text label with the cast device's name while a cast connection is being made or is
 * playing, and hides it otherwise. `bind` first sets the label from the player's current cast
 * session, then keeps it up to date from cast events.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import ui.extensions.fitWidthToText

/**
 * 캐스트 관련 이벤트를 표시합니다.
 */

open class CastOnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        val castDevice = uiContext.player?.castSession

        if (castDevice != null) {
            visibility = View.VISIBLE
            // The suffix shows playing when the session is connected and connecting when it is
            // not.
            text = if (castDevice.connected.value) {
                "${castDevice.name} 재생 중"
            } else {
                "${castDevice.name} 연결 중"
            }
        }
        // Scan start and device connect show the name with connecting or playing text. Scan stop
        // and disconnect clear the text and hide the label. Other events change nothing.
        uiContext.castEvent.subscribe(false) { remoteEvent ->
            when (remoteEvent) {
                is CastEvent.ScanStarted -> {
                    this.fitWidthToText("${remoteEvent.castDevice.name} 연결 중")
                    visibility = View.VISIBLE
                }
                is CastEvent.ScanStopped -> {
                    // The text is emptied before the label is hidden.
                    this.fitWidthToText("")
                    visibility = View.GONE
                }
                is CastEvent.DeviceConnected -> {
                    this.fitWidthToText("${remoteEvent.castDevice.name} 재생 중")
                    visibility = View.VISIBLE
                }
                is CastEvent.DeviceDisconnected -> {
                    this.fitWidthToText("")
                    visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
