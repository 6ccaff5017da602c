/*
 * Builds each player as a new PrismPlayerDelegate whose own fresh DefaultPlaybackSession is set
 * before the player is returned.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerDelegate

class DefaultPlayerFactory : PrismPlayer.PlayerFactory {
    override fun create(context: Context, extra: Any?): PrismPlayer = PrismPlayerDelegate()
        .also {
            it.setSession(DefaultPlaybackSession())
        }
}
