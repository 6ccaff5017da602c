package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerDelegate

/**
 * A default factory for creating [PrismPlayer] instances for playback.
 *
 */
internal class DefaultPrismPlayerFactory : PrismPlayer.PlayerFactory {

  /**
   * options is ignored; each call returns a new delegate with its own AnalyticsPlaybackSession.
   */
  override fun create(context: Context, options: Any?): PrismPlayer {
    return PrismPlayerDelegate().also {
      it.setSession(AnalyticsPlaybackSession())
    }
  }
}
