/*
 * Mute-toggle image button whose visibility follows the player overlay, plus a delayed auto-hide
 * runnable. bind shows the button, fading when animated, while the overlay is visible and playback
 * is not FINISHED, and hides it otherwise. Entering FINISHED cancels any pending hide. Clicks
 * while the overlay is hidden re-arm a 3s hide, then report the click to the event dispatcher.
 * unbind and window detach both hide the button and cancel the runnable.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import ui.extensions.setVisibilityWithFade

/**
 * [PrismPlayer] 사용 환경에 따라 음소거 상태 버튼 및 토글 UI.
 */
open class SoundButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), UiComponent {

  companion object {
    // 버튼을 숨기기까지의 지연 시간.
    const val HIDE_DELAY_MS = 3000L
  }

  var uiContext: PrismUiContext? = null

  override fun bind(uiContext: PrismUiContext) {
    this.uiContext = uiContext
    uiContext.playerState.subscribe {
      if (it == PrismPlayer.State.FINISHED) {
        removeCallbacks(soundButtonHideRunnable)
      }
    }
    uiContext.isOverlayVisible.subscribe {
      if (it && uiContext.playerState.readValue() != PrismPlayer.State.FINISHED) {
        removeCallbacks(soundButtonHideRunnable)
        // The fade is used only when overlay animation is on and the button is not already
        // visible. Otherwise the duration is 0L, so the change is immediate.
        setVisibilityWithFade(
          View.VISIBLE,
          if (
            uiContext.isOverlayAnimate
            && visibility != View.VISIBLE
          ) uiContext.overlayAnimateDurationMs
          else 0L
        )
      } else {
        if (visibility == View.VISIBLE) {
          setVisibilityWithFade(
            View.GONE,
            if (uiContext.isOverlayAnimate) uiContext.overlayAnimateDurationMs
            else 0L
          )
        }
      }
    }
    // Set once at bind. It is activated only for a volume of exactly 1.0f, and false when there is
    // no player.
    isActivated = uiContext.player?.volume == 1.0f
  }

  override fun unbind(uiContext: PrismUiContext) {
    visibility = View.GONE
    removeCallbacks(soundButtonHideRunnable)
    this.uiContext = null
  }

  // UI behaviours (UI 자체 조작)
  init {
    isClickable = true
  }

  /**
   * Falls back to a 0L duration when no context is bound.
   */
  val soundButtonHideRunnable: Runnable = Runnable {
    if (visibility == View.VISIBLE) {
      setVisibilityWithFade(View.GONE, uiContext?.overlayAnimateDurationMs ?: 0L)
    }
  }

  /**
   * Removing first keeps at most one pending hide, so each call restarts the full 3000ms
   * countdown.
   */
  fun showAndScheduleHide() {
    removeCallbacks(soundButtonHideRunnable)
    visibility = View.VISIBLE
    postDelayed(soundButtonHideRunnable, HIDE_DELAY_MS)
  }

  public override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    visibility = View.GONE
    removeCallbacks(soundButtonHideRunnable)
  }

  override fun performClick(): Boolean {
    removeCallbacks(soundButtonHideRunnable)
    // The hide is re-armed only when the overlay is known to be hidden. An unbound context or a
    // visible overlay skips it.
    if (uiContext?.isOverlayVisible?.readValue() == false) {
      postDelayed(soundButtonHideRunnable, HIDE_DELAY_MS)
    }
    // The dispatcher is notified before super.performClick runs any attached click listener.
    uiContext?.eventDispatcher?.onClick(this, -8)
    return super.performClick()
  }
}
