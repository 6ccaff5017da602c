/*
 * Two @JvmField HmacUri endpoints, each built from a parsed base URI plus a trailing lambda that
 * yields the matching HmacKey constant.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.api.HmacKey
import com.naver.prismplayer.utils.HmacUri

@JvmField
val devSource: HmacUri = HmacUri(
    uri = Uri.parse("https://dev.api.example/player/")
) { HmacKey.DEV }

@JvmField
val realSource: HmacUri = HmacUri(
    uri = Uri.parse("https://api.example/player/")
) { HmacKey.REAL }
