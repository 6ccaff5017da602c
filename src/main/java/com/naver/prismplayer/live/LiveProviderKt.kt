/*
 * Typed shortcuts that wrap LiveProvider.command with the matching ACTION constant and argument.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.PrismPlayer

fun LiveProvider.bindPlayer(player: PrismPlayer) {
    command(LiveProvider.ACTION_BIND_PLAYER, player)
}

fun LiveProvider.setQuality(quality: String) {
    command(LiveProvider.ACTION_SET_QUALITY, quality)
}
