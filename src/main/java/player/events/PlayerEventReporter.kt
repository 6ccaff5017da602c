/*
 * Turns player UI callbacks into short string values that are stored as properties of the player's
 * analytics properties. Every UI event goes through sendUiEvent under one fixed property name, so
 * events differ only by value. Reporting callbacks are hover start, seek-tracking start, scale
 * mode, the seek-time double tap, prev, next, replay and the listed clicks. The remaining
 * overrides only call the interface defaults.
 */
package player.events

import android.widget.SeekBar
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.multiview.MultiViewLayout
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEvent
import com.naver.prismplayer.ui.listener.UiEventListener
import java.lang.ref.WeakReference

class PlayerEventReporter(player: PrismPlayer) : UiEventListener {
    /**
     * Held weakly so this listener does not keep the player reachable; get() returns null once the
     * player is collected, and that value is passed on as is.
     */
    val player = WeakReference<PrismPlayer>(player)

    fun sendUiEvent(event: String) {
        sendEvent("prismplayer.ui.event", event)
    }

    /**
     * Looks up the properties object for the current player on every call and puts value under
     * name there.
     */
    fun sendEvent(name: String, value: Any?) {
        PlayerProperties.getPropertiesOfPlayer(player.get()).putProperty(name, value)
    }

    /**
     * Only entering hover is reported; a false value sends nothing.
     */
    override fun onHoverZoomLayoutChanged(isHover: Boolean) {
        if (isHover) {
            sendUiEvent("hover")
        }
    }

    override fun onMultiViewListVisibilityChanged(isVisible: Boolean) {
        super.onMultiViewListVisibilityChanged(isVisible)
    }

    override fun onStopTrackingSeekBar() {
        super.onStopTrackingSeekBar()
    }

    override fun onUpdateSeekBar(position: Long, duration: Long) {
        super.onUpdateSeekBar(position, duration)
    }

    override fun onFinishBehaviorChanged(finishBehavior: VideoFinishBehavior) {
        super.onFinishBehaviorChanged(finishBehavior)
    }

    override fun onStartTrackingSeekBar() {
        sendUiEvent("tracking")
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, byTouch: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser, byTouch)
    }

    override fun onProgressChanged(seekBar: DrawingSeekProgressBar, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        super.onStartDoubleTap(doubleTapAction, horizontalOffset)
    }

    /**
     * Maps mode codes to names, for example 3 gives "scale.square"; an unlisted code such as 7
     * gives "scale.7" rather than being dropped.
     */
    override fun onScaleModeChanged(mode: Int) {
        val name = when (mode) {
            0 -> "scale.fit"
            1 -> "scale.fill"
            3 -> "scale.square"
            2 -> "scale.zoom"
            else -> "scale.$mode"
        }
        sendUiEvent(name)
    }

    override fun onInitMultiViewLayout(type: MultiViewLayout.Type) {
        super.onInitMultiViewLayout(type)
    }

    /**
     * Only this three-argument overload reports "double_tap"; the two-argument overload above only
     * calls the default.
     */
    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {
        sendUiEvent("double_tap")
    }

    override fun onCompleteDoubleTap() {
        super.onCompleteDoubleTap()
    }

    /**
     * isAuto is not included in the value, so automatic and user-requested prev look the same;
     * next and replay below also drop their flag and button type.
     */
    override fun onRequestPrev(isAuto: Boolean) {
        sendUiEvent("prev")
    }

    override fun onRequestNext(isAuto: Boolean, nextButtonType: NextButtonType) {
        sendUiEvent("next")
    }

    override fun onRequestReplay(isAuto: Boolean, replyButtonType: ReplayButtonType) {
        sendUiEvent("replay")
    }

    override fun onCastEvent(event: com.naver.prismplayer.player.cast.CastEvent) {
        super.onCastEvent(event)
    }

    /**
     * A type of -11 gives "click.play.pause"; the else branch returns before anything is sent.
     */
    override fun onClick(event: UiEvent) {
        // Only the known click types are reported; others are ignored.
        val name = when (event.type) {
            -1 -> "back"
            -2 -> "full_screen"
            -3 -> "option"
            -15 -> "audio_only"
            -5 -> "pip"
            -7 -> "repeat"
            -6 -> "replay.cancel"
            -8 -> "sound"
            -16 -> "cast"
            -10 -> "close"
            -11 -> "play.pause"
            -13 -> "related.list"
            -14 -> "related.item"
            -9 -> "ad.more"
            else -> return
        }
        // The "click." prefix keeps click values apart from other UI values, so
        // "click.replay.cancel" cannot be confused with "replay".
        sendUiEvent("click.$name")
    }

}
