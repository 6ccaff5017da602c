/*
 * Ties a playback session to a PlayerFocus of a fixed priority. initialize registers an observer
 * that stores each new focus and calls the focus hooks. release hands the held focus to onRelease,
 * which releases it or moves it to a keep-alive priority, and then stops the foreground.
 */
package com.naver.prismplayer.service

import android.os.Bundle
import androidx.annotation.MainThread
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer

/**
 * 인자로 받은 [priority]로 [PlayerFocus]를 구한다.
 * 포커스를 얻으면 [onGotFocus], 잃으면 [onLostFocus] 콜백으로 대상 플레이어가 전달되고, 두 경우 모두 [onPlayerFocusChanged]가 호출된다.
 *
 * [release] 시 keepAliveTimeoutMs 가 0 이하면 [PlayerFocus]를 바로 릴리즈하고,
 * 아니면 keep-alive 우선순위로 옮긴 뒤 조건이 만족되면 릴리즈되도록 한다.
 */
open class PlayerFocusSession(
  service: PlaybackService,
  sessionId: Int,
  val priority: Int
) : PlaybackService.Session(service, sessionId), EventListener {

  companion object {
    private const val TAG = "PlayerFocusSession"
  }

  var playerFocus: PlayerFocus? = null
    private set

  @Deprecated("2.8.0 만료")
  open val prevMediaLoader: MediaLoader? = null

  @Deprecated("2.8.0 만료")
  open val currentMediaLoader: MediaLoader? = null

  @Deprecated("2.8.0 만료")
  open val nextMediaLoader: MediaLoader? = null

  val player: PrismPlayer?
    get() = playerFocus?.player

  @MainThread
  override fun initialize(): Boolean {
    Logger.error(TAG, "initialize : currentState = ${PlayerFocus.current?.player?.state}")

    // The new focus is stored before any hook runs; on loss onLostFocus precedes
    // onPlayerFocusChanged, on gain onGotFocus follows it, so the listener leaves before and joins
    // after the change notice.
    PlayerFocus.createObserved(priority) { newFocus, focused, oldPlayer ->
      playerFocus = newFocus
      if (!focused) {
        onLostFocus(oldPlayer)
      }
      onPlayerFocusChanged(focused, oldPlayer)
      if (focused) {
        onGotFocus(oldPlayer)
      }
    }

    return true
  }

  /**
   * [Int.MAX_VALUE] 이면 [PlayerFocus] 그룹의 기본 우선순위를 사용한다.
   */
  open fun getKeepAlivePriority() = Int.MAX_VALUE

  @MainThread
  open fun onGotFocus(player: PrismPlayer) {
    player.addEventListener(this)
  }

  open fun onPlayerFocusChanged(focusGot: Boolean, targetPlayer: PrismPlayer) {}

  @MainThread
  open fun onLostFocus(player: PrismPlayer) {
    player.removeEventListener(this)
  }

  open fun onRelease(playerFocus: PlayerFocus, keepAliveTimeoutMs: Long, bundle: Bundle?) {
    when {
      keepAliveTimeoutMs <= 0 -> playerFocus.release()
      else -> playerFocus.move(getKeepAlivePriority().takeIf { it != Int.MAX_VALUE }
          ?: PlayerFocus.priorityOrDefault(playerFocus.group))
          .setConditionBlock {
            forMillis(keepAliveTimeoutMs)
                .orWith(onVisible())
          }
    }
  }

  @MainThread
  override fun release(
    keepAliveTimeoutMs: Long,
    bundle: Bundle?
  ) {
    // Clearing the field first makes a second release skip onRelease, while stopForeground still
    // runs every time.
    playerFocus?.let {
      playerFocus = null
      onRelease(it, keepAliveTimeoutMs, bundle)
    }
    stopForeground()
  }
}
