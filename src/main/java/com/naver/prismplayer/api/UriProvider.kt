/*
 * Supplies the Application context from PrismPlayer's required config.
 */
package com.naver.prismplayer.api

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer

internal fun getContext(): Context = PrismPlayer.requireConfig().application
